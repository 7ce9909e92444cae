package permission;

import android.app.AppOpsManager;
import android.content.Context;

import androidx.annotation.RequiresApi;
import androidx.core.app.AppOpsManagerCompat;

/**
 * App-op lookups for permission checks. Modes are AppOpsManager's (0 = MODE_ALLOWED).
 */
public final class AppOps {
    private AppOps() {
    }

    /** The app op guarding a permission, or null when it has none (or before API 23). */
    public static String permissionToOp(String permission) {
        return AppOpsManagerCompat.permissionToOp(permission);
    }

    /** Notes the op on behalf of proxiedPackageName and returns its mode, never throwing. */
    public static int noteProxyOp(Context context, String op, String proxiedPackageName) {
        return AppOpsManagerCompat.noteProxyOpNoThrow(context, op, proxiedPackageName);
    }

    @RequiresApi(29)
    public static final class Api29 {
        private Api29() {
        }

        public static AppOpsManager getManager(Context context) {
            return context.getSystemService(AppOpsManager.class);
        }

        /** The op's mode for uid and packageName; MODE_ERRORED when there is no manager. */
        public static int checkOp(AppOpsManager appOpsManager, String op, int uid, String packageName) {
            if (appOpsManager == null) {
                return AppOpsManager.MODE_ERRORED;
            }
            return appOpsManager.checkOpNoThrow(op, uid, packageName);
        }

        public static String getOpPackageName(Context context) {
            return context.getOpPackageName();
        }
    }
}
