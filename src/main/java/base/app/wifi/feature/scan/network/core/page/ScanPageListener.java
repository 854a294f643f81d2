/*
 * Ends the safety check when the checking page's back button is pressed, by closing the activity
 * with finishWithoutTransition; NetworkScanPage reaches it through onFinish.
 */
package base.app.wifi.feature.scan.network.core.page;

import com.special.wifi.lib.antivirus.scan.network.ui.WifiScanResultActivity;

/** The checking page's back: leaves the safety check. */
public class ScanPageListener implements WifiScanResultActivity.FinishListener {
    public final WifiScanResultActivity activity;

    public ScanPageListener(WifiScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.finishWithoutTransition();
    }
}
