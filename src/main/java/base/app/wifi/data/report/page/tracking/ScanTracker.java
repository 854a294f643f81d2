package base.app.wifi.data.report.page.tracking;

import android.util.Log;

/** Page statistics of the speed test; they go to the log (NOTES). */
public class ScanTracker {
    public static void trackPage() {
        Log.i("ScanTracker", "speed test page");
    }
}
