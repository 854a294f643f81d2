package app.main.wifi.scan.network.speed.core.portal;

import android.content.DialogInterface;

import com.special.wifi.lib.antivirus.scan.network.ui.WifiSpeedTestPortalActivity;

/** "Can't use": closes the dialog; asked from the page's own flow (show), the page stays. */
public class PermissionNegativeListener implements DialogInterface.OnClickListener {
    public final WifiSpeedTestPortalActivity activity;
    public final boolean show;

    public PermissionNegativeListener(WifiSpeedTestPortalActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (!show) {
            activity.finish();
        }
    }
}
