/*
 * When a scan step reports it has finished, switches the activity to the step numbered
 * notifyScanner. Neither success nor finishedScanner changes where it goes.
 */
package module.base.wifi.antivirus.scan.boost;

import com.special.wifi.lib.antivirus.scan.WiFiBoostActivity;

/** The boost step ended: on to the risk check. */
public class WifiScanCallback implements WiFiBoostActivity.ScanResultListener {
    public final WiFiBoostActivity activity;

    public WifiScanCallback(WiFiBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanFinished(boolean success, int finishedScanner, int notifyScanner) {
        activity.switchTo(notifyScanner);
    }
}
