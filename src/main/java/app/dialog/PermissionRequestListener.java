/*
 * Click handler on HomeActivity that asks for a set of permissions through the Permissions library
 * before opening the creations screen, handing the library an action object built around the
 * activity to receive the outcome.
 */
package app.dialog;

import android.os.Build;
import android.view.View;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.HomeActivity;

import kotlin.jvm.internal.Intrinsics;
import com.nabinbhandari.android.permissions.Permissions;

public final class PermissionRequestListener implements View.OnClickListener {
    public final HomeActivity activity;

    public PermissionRequestListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity homeActivity = this.activity;

        // A null activity throws NullPointerException here, before any permission request is made.
        Intrinsics.checkNotNullParameter(homeActivity, "this$0");
        // From API 32 upward the media permission set goes with OpenCreationsAction. Older
        // versions use the legacy set and OpenMyCreationsAction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            // The null third argument passes no rationale text to the library; the permission
            // array is read from the activity at click time.
            Permissions.check(
                    homeActivity,
                    homeActivity.mediaPermissions,
                    null,
                    new OpenCreationsAction(homeActivity)
            );
        } else {
            Permissions.check(
                    homeActivity,
                    homeActivity.legacyPermissions,
                    null,
                    new OpenMyCreationsAction(homeActivity)
            );
        }
    }
}
