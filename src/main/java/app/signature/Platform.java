package app.signature;

import android.os.Build;

/**
 * The API level of the platform this runs on.
 */
public final class Platform {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Platform() {
    }
}
