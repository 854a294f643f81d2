package module.base.wifi.antivirus.scan.boost;

import com.special.wifi.lib.antivirus.scan.WiFiBoostActivity;

/** The risk check ended: the result shows now, or on the next resume when the page is away. */
public class RiskScanCallback implements WiFiBoostActivity.ScanResultListener {
    public final WiFiBoostActivity activity;

    public RiskScanCallback(WiFiBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanFinished(boolean success, int finishedScanner, int notifyScanner) {
        if (WiFiBoostActivity.getResumed(activity)) {
            WiFiBoostActivity.triggerShowResult(activity);
        } else {
            WiFiBoostActivity.setPendingRunnable(activity, new Runnable() {
                @Override
                public void run() {
                    WiFiBoostActivity.triggerShowResult(activity);
                }
            });
        }
    }
}
