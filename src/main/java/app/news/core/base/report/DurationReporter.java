package app.news.core.base.report;

import android.util.Log;

/**
 * Reports how long a news page stayed in front (statistics go to the log).
 */
public class DurationReporter {
    private static final DurationReporter INSTANCE = new DurationReporter();

    public static DurationReporter getInstance() {
        return INSTANCE;
    }

    public void reportDuration(long durationMillis) {
        Log.i("NewsStats", "page duration " + durationMillis + " ms");
    }
}
