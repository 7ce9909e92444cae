package permission;

import android.app.AppOpsManager;
import android.content.Context;

import androidx.annotation.RequiresApi;

/**
 * App-op lookups for permission checks from API 29. Modes are AppOpsManager's.
 */
public final class AppOps {
    private AppOps() {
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
