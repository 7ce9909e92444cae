package localization;

import android.content.Context;

/**
 * The delegate's resume work, posted by LocaleActivity.onResume so it runs after onResume returns.
 */
public final class ResumeRunnable implements Runnable {
    public final LocaleDelegate delegate;
    public final Context context;

    public ResumeRunnable(LocaleDelegate delegate, Context context) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public void run() {
        this.delegate.checkLocaleChange(this.context);
        this.delegate.checkAfterLocaleChanged();
    }
}
