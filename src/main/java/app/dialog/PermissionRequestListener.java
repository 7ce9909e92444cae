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
        HomeActivity.TempFileHelper tempFileHelper = HomeActivity.fileHelper;

        Intrinsics.checkNotNullParameter(homeActivity, "this$0");
        // From API 32 upward the media permission set goes with MediaPermissionHandler. Older
        // versions use the legacy set and LegacyPermissionHandler.
        if (Build.VERSION.SDK_INT >= 32) {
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
