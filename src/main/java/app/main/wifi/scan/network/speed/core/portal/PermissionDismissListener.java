/*
 * Clears the page's click-in-progress flag when the permission dialog closes, however it was
 * closed.
 */
package app.main.wifi.scan.network.speed.core.portal;

import android.content.DialogInterface;

import com.special.wifi.lib.antivirus.scan.network.ui.WifiSpeedTestPortalActivity;

/** The permission dialog closed: the button may be pressed again. */
public class PermissionDismissListener implements DialogInterface.OnDismissListener {
    public final WifiSpeedTestPortalActivity activity;

    public PermissionDismissListener(WifiSpeedTestPortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Without this reset, the round button's click handling would stay blocked after the
        // dialog.
        WifiSpeedTestPortalActivity.accessSetHandlingClick(activity, false);
    }
}
