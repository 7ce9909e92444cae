/*
 * Handles close buttons by action code: 1 dismisses the HomeActivity's remove-ads dialog, and any
 * other code acts like the Back key.
 */
package listener;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.HomeActivity;

/**
 * Cross/close taps. Action 1 expects a HomeActivity and dismisses its remove-ads dialog; any other
 * value (VideoSpeedActivity uses 2) goes back.
 */
public final class CrossClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int action;

    public CrossClickListener(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 1:
                // The cast throws ClassCastException if action 1 is paired with any other
                // activity.
                Dialog dialog = ((HomeActivity) this.activity).removeAdsDialog;
                // The field may be null; the tap then does nothing.
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            default:
                this.activity.onBackPressed();
                break;
        }
    }
}
