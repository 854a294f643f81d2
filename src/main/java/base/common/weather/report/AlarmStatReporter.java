package base.common.weather.report;

import android.util.Log;

/**
 * Statistics of the weather alarms: no server takes them, they go to the log.
 */
public class AlarmStatReporter {
    public static void report(byte action, byte source) {
        Log.i("AlarmStatReporter", "action=" + action + " source=" + source);
    }
}
