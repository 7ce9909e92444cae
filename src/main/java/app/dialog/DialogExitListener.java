/*
 * Click handler that dismisses the given dialog and then calls finishAffinity on HomeActivity,
 * finishing it and the activities below it in the task that share its affinity.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.HomeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DialogExitListener implements View.OnClickListener {
    public final Dialog dialog;
    public final HomeActivity activity;

    public DialogExitListener(Dialog dialog, HomeActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        Activity homeActivity = this.activity;
        // Both checks run before the dismissal, so a null reference throws NullPointerException
        // with nothing closed.
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        Intrinsics.checkNotNullParameter(homeActivity, "this$0");
        dialog.dismiss();
        homeActivity.finishAffinity();
    }
}
