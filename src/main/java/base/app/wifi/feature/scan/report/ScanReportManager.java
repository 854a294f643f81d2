package base.app.wifi.feature.scan.report;

import android.util.Log;

/** Reports the click on a speed test notification; statistics go to the log (NOTES). */
public class ScanReportManager {
    private static final ScanReportManager INSTANCE = new ScanReportManager();

    public static ScanReportManager getInstance() {
        return INSTANCE;
    }

    public void report(int notifyId) {
        Log.i("ScanReportManager", "notification clicked: " + notifyId);
    }
}
