/*
 * Handles the positive button of the permission dialog: it closes the dialog and asks the system
 * for fine location.
 */
package app.main.wifi.scan.network.speed.core.portal;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.special.wifi.lib.antivirus.scan.network.ui.WifiSpeedTestPortalActivity;

/** "See": asks the system for the location permission. */
public class PermissionPositiveListener implements DialogInterface.OnClickListener {
    public final WifiSpeedTestPortalActivity activity;

    public PermissionPositiveListener(WifiSpeedTestPortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Request code 13 is what the page's permission-result handling has to match to tell this
        // answer apart.
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 13);
    }
}
