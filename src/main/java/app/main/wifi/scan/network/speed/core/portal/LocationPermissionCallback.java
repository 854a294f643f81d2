/*
 * Receives the location permission result when the SSID area asks for it, and stores it on the
 * page.
 */
package app.main.wifi.scan.network.speed.core.portal;

import app.main.wifi.base.permission.check.core.PermissionChecker;

import com.special.wifi.lib.antivirus.scan.network.ui.WifiSpeedTestPortalActivity;

/** Asked from the SSID area: without the location permission the explaining dialog shows. */
public class LocationPermissionCallback implements PermissionChecker.Callback {
    public final WifiSpeedTestPortalActivity activity;

    public LocationPermissionCallback(WifiSpeedTestPortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean granted) {
        // The result is stored in every case. Only a refusal opens the location dialog, with true
        // passed through to it.
        WifiSpeedTestPortalActivity.accessSetHasLocationPermission(activity, granted);
        if (!granted) {
            WifiSpeedTestPortalActivity.accessShowLocationDialog(activity, true);
        }
    }
}
