/*
 * Receives the result page's events and closes the safety check activity with
 * finishWithoutTransition only for ScanEvent.DONE. Any other event type is ignored, so a new type
 * needs its own branch here.
 */
package base.app.wifi.feature.scan.network.core.page;

import com.special.wifi.lib.antivirus.scan.network.ui.WifiScanResultActivity;

import base.app.wifi.feature.scan.network.core.model.ScanEvent;

/** The result page's done button leaves the safety check. */
public class ResultPageListener implements WifiScanResultActivity.ResultCallback {
    public final WifiScanResultActivity activity;

    public ResultPageListener(WifiScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ScanEvent event) {
        if (event.type == ScanEvent.DONE) {
            activity.finishWithoutTransition();
        }
    }
}
