package base.app.wifi.feature.scan.analytics;

import android.util.Log;

/** The WiFi pages' start statistics (safety check, speed test); they go to the log (NOTES). */
public class ScanAnalytics {
    public static void track() {
        Log.i("ScanAnalytics", "wifi page shown");
    }
}
