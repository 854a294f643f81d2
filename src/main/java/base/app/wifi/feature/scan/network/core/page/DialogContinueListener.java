/*
 * Selects page 1 and then dismisses the mobile-data dialog.
 */
package base.app.wifi.feature.scan.network.core.page;

import android.content.DialogInterface;

import base.app.wifi.widget.dialog.ConfirmDialog;

import com.special.wifi.lib.antivirus.scan.network.ui.WifiSpeedTestActivity;

/** Continue on mobile data: the test page is selected. */
public class DialogContinueListener implements DialogInterface.OnClickListener {
    private final WifiSpeedTestActivity activity;
    private final ConfirmDialog dialog;

    public DialogContinueListener(WifiSpeedTestActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // The page is switched before dismiss because DialogDismissListener finishes the activity
        // if getCurrentPage() is still null when the dialog goes away.
        activity.switchPage(1);
        dialog.dismiss();
    }
}
