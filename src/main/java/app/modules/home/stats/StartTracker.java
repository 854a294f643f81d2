package app.modules.home.stats;

import android.util.Log;

/**
 * Counts the home's starts by where they came from; the statistics go to the log.
 */
public class StartTracker {
    public static void trackStart(int from) {
        Log.i("StartTracker", "home start from=" + from);
    }
}
