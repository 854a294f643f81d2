package app.main.wifi.scan.network.speed.core.portal;

import android.view.View;

import com.special.wifi.lib.antivirus.scan.network.ui.WifiSpeedTestPortalActivity;

/** The SSID area asks for the location permission, without which the SSID is hidden. */
public class SsidClickListener implements View.OnClickListener {
    public final WifiSpeedTestPortalActivity activity;

    public SsidClickListener(WifiSpeedTestPortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!WifiSpeedTestPortalActivity.accessHasLocationPermission(activity)) {
            WifiSpeedTestPortalActivity.accessRequestLocationPermission(activity);
        }
    }
}
