package base.app.wifi.feature.scan.analytics;

import android.util.Log;

/** The safety check's start statistic (to the log, NOTES). */
public class ScanAnalytics {
    public static void track() {
        Log.i("ScanAnalytics", "wifi safety check");
    }
}
