/*
 * Runs the permission check on each resume. It records the result every time, but sets up the
 * WifiManager and the two page receivers only on the first call.
 */
package app.main.wifi.scan.network.speed.core.portal;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import app.main.wifi.base.permission.check.core.PermissionChecker;

import com.special.wifi.lib.antivirus.scan.network.ui.WifiSpeedTestPortalActivity;

/**
 * On resume: records the location permission, sets the WifiManager and registers the
 * connectivity and RSSI receivers (once; releaseResources unregisters them).
 */
public class ResumePermissionCallback implements PermissionChecker.Callback {
    public final WifiSpeedTestPortalActivity activity;

    public ResumePermissionCallback(WifiSpeedTestPortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean granted) {
        // Stored before the early return, so the permission is re-read on every resume.
        WifiSpeedTestPortalActivity.accessSetHasLocationPermission(activity, granted);
        // A WifiManager already set doubles as the sign that both receivers are registered.
        // Whatever unregisters them has to clear it, or later resumes will not register them
        // again.
        if (WifiSpeedTestPortalActivity.accessWifiManager(activity) != null) {
            return;
        }
        // Taken from the application context, not from the activity.
        WifiSpeedTestPortalActivity.accessSetWifiManager(activity,
                (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        // Connectivity changes go to the refresh receiver and RSSI changes to the signal receiver.
        // Both hold the activity until they are unregistered.
        activity.registerReceiver(WifiSpeedTestPortalActivity.accessConnectivityReceiver(activity),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        activity.registerReceiver(WifiSpeedTestPortalActivity.accessWifiStateReceiver(activity),
                new IntentFilter(WifiManager.RSSI_CHANGED_ACTION));
    }
}
