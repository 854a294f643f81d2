package core.security.scan;

import android.util.Log;

import com.ex.security.SecurityTimeWallFragment;

/** Takes each app's scan outcome; the page reports the scan as a whole (reportScanResult). */
public class ResultCallback {
    public ResultCallback(SecurityTimeWallFragment fragment) {
    }

    public void onResult(String packageName, ScanStatus status) {
        Log.i("SecurityScan", packageName + ": " + status);
    }
}
