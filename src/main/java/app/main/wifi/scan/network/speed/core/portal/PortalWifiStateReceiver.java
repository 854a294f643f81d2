/*
 * Updates the portal's signal display from RSSI-change broadcasts.
 */
package app.main.wifi.scan.network.speed.core.portal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.special.wifi.lib.antivirus.scan.network.ui.WifiSpeedTestPortalActivity;

/** RSSI changes move the signal bars and the bad-signal hint (the hysteresis band). */
public class PortalWifiStateReceiver extends BroadcastReceiver {
    public final WifiSpeedTestPortalActivity activity;

    public PortalWifiStateReceiver(WifiSpeedTestPortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions, a missing intent and a finishing page are ignored, even though the
        // receiver is registered only for RSSI changes.
        if (intent == null || !WifiManager.RSSI_CHANGED_ACTION.equals(intent.getAction()) || activity.isFinishing()) {
            return;
        }
        // A missing extra falls back to -200, below the -100 floor that
        // WifiHelper.calculateSignalLevel maps to level 0.
        int rssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, -200);
        WifiSpeedTestPortalActivity.accessUpdateSignalLevel(activity, rssi, true);
    }
}
