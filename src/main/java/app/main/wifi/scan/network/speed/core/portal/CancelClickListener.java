/*
 * Handles the negative button of the data-usage dialog by closing it and nothing more.
 */
package app.main.wifi.scan.network.speed.core.portal;

import android.content.DialogInterface;

import app.main.wifi.common.dialog.CommonDialog;

import com.special.wifi.lib.antivirus.scan.network.ui.WifiSpeedTestPortalActivity;

/** The data-usage dialog's "cancel": stays on the page. */
public class CancelClickListener implements DialogInterface.OnClickListener {
    public final WifiSpeedTestPortalActivity activity;
    public final CommonDialog dialog;

    public CancelClickListener(WifiSpeedTestPortalActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // Dismissing fires whatever dismiss listener the dialog has, so any cleanup belongs in
        // that listener.
        dialog.dismiss();
    }
}
