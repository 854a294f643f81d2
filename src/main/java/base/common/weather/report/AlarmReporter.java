package base.common.weather.report;

import android.util.Log;

/**
 * Statistics of the weather alarms: no server takes them, they go to the log.
 */
public class AlarmReporter {
    public static void report(byte action, byte source) {
        Log.i("AlarmReporter", "action=" + action + " source=" + source);
    }
}
