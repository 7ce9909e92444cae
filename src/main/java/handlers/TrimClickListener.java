package handlers;

import android.os.Build;
import android.view.View;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.HomeActivity;
import com.nabinbhandari.android.permissions.Permissions;

import app.dialog.ShowHomeAction;
import app.dialog.ShowHomeRetryAction;

/**
 * The trim button (action 1): asks for the media permissions, then opens the camera/gallery
 * chooser. From API 32 upward the media set goes with ShowHomeAction, older versions use the
 * legacy set and ShowHomeRetryAction.
 */
public final class TrimClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final int action;

    public TrimClickListener(HomeActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity homeActivity = this.activity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            Permissions.check(homeActivity, homeActivity.mediaPermissions, null, new ShowHomeAction(homeActivity));
        } else {
            Permissions.check(homeActivity, homeActivity.legacyPermissions, null, new ShowHomeRetryAction(homeActivity));
        }
    }
}
