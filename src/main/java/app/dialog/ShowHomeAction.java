/*
 * A permission callback that passes control to the home screen's chooser dialog once access is
 * granted. The other PermissionHandler callbacks keep their inherited behaviour.
 */
package app.dialog;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.HomeActivity;
import com.nabinbhandari.android.permissions.PermissionHandler;

/**
 * onGranted() only delegates to HomeActivity.showChooserDialog with the stored activity.
 */
public final class ShowHomeAction extends PermissionHandler {
    public final HomeActivity homeActivity;

    @Override
    public final void onGranted() {
        HomeActivity.showChooserDialog(this.homeActivity);
    }

    public ShowHomeAction(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }
}
