/*
 * Only dismisses the mobile-data dialog without selecting a page. Closing the screen is left to
 * the dialog's dismiss listener, such as DialogDismissListener, which finishes the activity when
 * no page is current.
 */
package base.app.wifi.feature.scan.network.core.page;

import android.content.DialogInterface;

import base.app.wifi.widget.dialog.ConfirmDialog;

import com.special.wifi.lib.antivirus.scan.network.ui.WifiSpeedTestActivity;

/** Cancel on mobile data: no test, the screen closes. */
public class DialogCancelListener implements DialogInterface.OnClickListener {
    private final WifiSpeedTestActivity activity;
    private final ConfirmDialog dialog;

    public DialogCancelListener(WifiSpeedTestActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        dialog.dismiss();
    }
}
