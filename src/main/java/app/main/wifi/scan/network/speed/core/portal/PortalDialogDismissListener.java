package app.main.wifi.scan.network.speed.core.portal;

import android.content.DialogInterface;

import com.special.wifi.lib.antivirus.scan.network.ui.WifiSpeedTestPortalActivity;

/** The data-usage dialog closed: the button may be pressed again and the rings restart. */
public class PortalDialogDismissListener implements DialogInterface.OnDismissListener {
    public final WifiSpeedTestPortalActivity activity;

    public PortalDialogDismissListener(WifiSpeedTestPortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        WifiSpeedTestPortalActivity.accessSetHandlingClick(activity, false);
        WifiSpeedTestPortalActivity.accessStartAnimatorSet(activity);
    }
}
