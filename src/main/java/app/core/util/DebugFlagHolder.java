package app.core.util;

import android.util.Log;

/**
 * Debug logging of the app's modules; debugEnabled follows the log service's switch.
 */
public class DebugFlagHolder {
    public static boolean debugEnabled = false;

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
