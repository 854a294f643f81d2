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

    /** The privacy check's report: where it was opened from, risks, safe kinds and result type. */
    public static void report(int from, int risks, int safe, byte resultType) {
        Log.i("StatsReporter", "privacy from=" + from + "&risks=" + risks + "&safe=" + safe + "&type=" + resultType);
    }
}
