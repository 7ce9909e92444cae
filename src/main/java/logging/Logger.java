/*
 * Sends debug messages to Logcat, always under the tag SpeedRamp.
 */
package logging;

import android.util.Log;

/** The app's debug log. */
public final class Logger {
    private static final String TAG = "SpeedRamp";

    private Logger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
