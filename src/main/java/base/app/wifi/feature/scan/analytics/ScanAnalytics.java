package base.app.wifi.feature.scan.analytics;

import android.util.Log;

/** Speed test statistics; they go to the log (NOTES). */
public class ScanAnalytics {
    public static void track() {
        Log.i("ScanAnalytics", "speed test shown");
    }
}
