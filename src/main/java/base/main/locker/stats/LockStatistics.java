package base.main.locker.stats;

import android.util.Log;

import java.util.Arrays;

/**
 * The lock screen's statistics: no server takes them, so each report goes to the log.
 */
public class LockStatistics {
    private static final String TAG = "LockStatistics";

    public static void report(byte... values) {
        Log.i(TAG, "report " + Arrays.toString(values));
    }

    public static void reportEvent(byte event) {
        Log.i(TAG, "event " + event);
    }

    public static void reportTips(String tips, String value) {
        Log.i(TAG, "tips " + tips + " " + value);
    }
}
