/*
 * Refreshes the portal when a connectivity broadcast arrives.
 */
package app.main.wifi.scan.network.speed.core.portal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.special.wifi.lib.antivirus.scan.network.ui.WifiSpeedTestPortalActivity;

/** Connectivity changes refresh the page while it is shown. */
public class PortalConnectivityReceiver extends BroadcastReceiver {
    public final WifiSpeedTestPortalActivity activity;

    public PortalConnectivityReceiver(WifiSpeedTestPortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive while the page is paused or finishing are dropped, not queued, so
        // the UI is not redrawn off-screen.
        if (WifiSpeedTestPortalActivity.accessIsResumed(activity) && !activity.isFinishing()) {
            activity.refreshUi();
        }
    }
}
