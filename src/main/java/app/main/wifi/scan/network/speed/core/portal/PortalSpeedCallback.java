/*
 * Receives the speed result for an open network and updates the page.
 */
package app.main.wifi.scan.network.speed.core.portal;

import com.special.wifi.lib.antivirus.scan.network.ui.WifiSpeedTestPortalActivity;

/** The open network's answer: the public hint, on the danger colours and rings. */
public class PortalSpeedCallback implements WifiSpeedTestPortalActivity.SpeedTestCallback {
    public final WifiSpeedTestPortalActivity activity;

    public PortalSpeedCallback(WifiSpeedTestPortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSpeedResult(long speedKbps) {
        // The speed value itself is ignored: the hint shows for any result, 0 included.
        WifiSpeedTestPortalActivity.accessSetPublicHintVisible(activity, true);
    }

    @Override
    public void onFinished() {
        // Called after onSpeedResult by PortalSpeedFetchCallback, so the hint is already visible
        // when the state updates.
        WifiSpeedTestPortalActivity.accessUpdateWifiState(activity, true);
    }
}
