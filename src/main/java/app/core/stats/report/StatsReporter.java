package app.core.stats.report;

import android.util.Log;

/**
 * The app's statistics: no server takes them, so each report goes to the log.
 */
public class StatsReporter {
    private static final StatsReporter INSTANCE = new StatsReporter();

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    public void report(int event, int value) {
        Log.i("StatsReporter", "event=" + event + "&value=" + value);
    }
}
