/*
 * Restarts the portal's ring animation from scratch when the page refreshes.
 */
package app.main.wifi.scan.network.speed.core.portal;

import com.special.wifi.lib.antivirus.scan.network.ui.WifiSpeedTestPortalActivity;

/** Runs 600 ms after a refresh: builds and starts the ring animation. */
public class PortalRefreshCallback implements WifiSpeedTestPortalActivity.RefreshCallback {
    public final WifiSpeedTestPortalActivity activity;

    public PortalRefreshCallback(WifiSpeedTestPortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Running animations are cancelled before the flag is set and the rings are rebuilt, so
        // the old set does not run alongside the new one.
        WifiSpeedTestPortalActivity.accessCancelAnimations(activity);
        WifiSpeedTestPortalActivity.accessSetCanAnimate(activity, true);
        WifiSpeedTestPortalActivity.accessStartRingAnimation(activity);
        WifiSpeedTestPortalActivity.accessStartAnimatorSet(activity);
    }
}
