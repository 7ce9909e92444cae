/*
 * A second permission callback with the same granted path, letting HomeActivity show its chooser
 * dialog once access is allowed. Only onGranted is overridden.
 */
package app.dialog;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.HomeActivity;
import com.nabinbhandari.android.permissions.PermissionHandler;

/**
 * Identical to ShowHomeAction: onGranted() reopens the chooser through HomeActivity.showChooserDialog.
 */
public final class ShowHomeRetryAction extends PermissionHandler {
    public final HomeActivity homeActivity;

    @Override
    public final void onGranted() {
        HomeActivity.showChooserDialog(this.homeActivity);
    }

    public ShowHomeRetryAction(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }
}
