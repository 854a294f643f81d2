package base.app.wifi.feature.scan.report;

import android.util.Log;

/** The safety check's page reports (to the log, NOTES). */
public class ScanReportManager {
    private static final ScanReportManager INSTANCE = new ScanReportManager();

    public static ScanReportManager getInstance() {
        return INSTANCE;
    }

    public void report(int code) {
        Log.i("ScanReportManager", "report " + code);
    }
}
