package app.core.util;

import android.util.Log;

/**
 * The app's log: every level goes to android.util.Log under the caller's tag. enabled is the log
 * switch the About page shows; debugEnabled is set by the log service.
 */
public class AppLogger {
    public static boolean enabled = true;
    public static boolean debugEnabled = false;

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logVerbose(String tag, String msg) {
        Log.v(tag, msg);
    }
}
