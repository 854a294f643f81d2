package lib.common.home.report;

import android.util.Log;

/**
 * The home tabs' statistics; no server takes them, so each goes to the log.
 */
public class StatReporter {
    public static void report(byte action, byte page, int value, byte extra) {
        Log.i("StatReporter", "action=" + action + "&page=" + page + "&value=" + value + "&extra=" + extra);
    }
}
