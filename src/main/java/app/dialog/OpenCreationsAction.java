/*
 * A permission callback for the home screen that starts MyCreationActivity once the requested
 * permission is granted. Denial and the other PermissionHandler callbacks are not overridden here.
 */
package app.dialog;

import android.content.Intent;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.HomeActivity;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.MyCreationActivity;

import java.util.Objects;

/**
 * Action that opens MyCreationActivity from HomeActivity when onGranted() is invoked.
 */
public final class OpenCreationsAction extends PermissionHandler {
    public final HomeActivity homeActivity;

    @Override
    public final void onGranted() {
        // A null homeActivity fails here with a NullPointerException before any Intent is built.
        Objects.requireNonNull(this.homeActivity);
        this.homeActivity.startActivity(new Intent(this.homeActivity, MyCreationActivity.class));
    }

    public OpenCreationsAction(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }
}
