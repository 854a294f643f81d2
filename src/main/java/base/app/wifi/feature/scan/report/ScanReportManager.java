package base.app.wifi.feature.scan.report;

import android.util.Log;

/** The WiFi pages' reports (a safety check page, a clicked speed test notification); they go to the log (NOTES). */
public class ScanReportManager {
    private static final ScanReportManager INSTANCE = new ScanReportManager();

    public static ScanReportManager getInstance() {
        return INSTANCE;
    }

    public void report(int code) {
        Log.i("ScanReportManager", "report " + code);
    }
}
