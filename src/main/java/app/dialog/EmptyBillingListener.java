package app.dialog;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.HomeActivity;

import status.Status;
import status.StatusListener;

/**
 * Shared no-op status listener. onEvent ignores every status it receives.
 */
public final class EmptyBillingListener implements StatusListener {
    public static final EmptyBillingListener INSTANCE = new EmptyBillingListener();

    @Override
    public final void onEvent(Status status) {
        HomeActivity.TempFileHelper tempFileHelper = HomeActivity.fileHelper;
    }
}
