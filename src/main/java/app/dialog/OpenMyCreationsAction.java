/*
 * Opens the creations list from the home screen only after a permission request succeeds, by
 * starting MyCreationActivity in onGranted. No other PermissionHandler callback is overridden.
 */
package app.dialog;

import android.content.Intent;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.HomeActivity;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.MyCreationActivity;

import java.util.Objects;

/**
 * Same behaviour as OpenCreationsAction: onGranted() starts MyCreationActivity from the home screen.
 */
public final class OpenMyCreationsAction extends PermissionHandler {
    public final HomeActivity homeActivity;

    @Override
    public final void onGranted() {
        // Rejects a null homeActivity with a NullPointerException, so startActivity is never
        // reached without a context.
        Objects.requireNonNull(this.homeActivity);
        this.homeActivity.startActivity(new Intent(this.homeActivity, MyCreationActivity.class));
    }

    public OpenMyCreationsAction(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }
}
