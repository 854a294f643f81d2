package sdk.ad.base.stats.report.result.page;

import android.util.Log;

/** Statistics of the polling ad pages; no server, they go to the log. */
public class PollingAdReporter {
    public static void report(int action) {
        Log.i("PollingAdReporter", "action=" + action);
    }
}
