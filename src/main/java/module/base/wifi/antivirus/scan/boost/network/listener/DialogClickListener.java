/*
 * When a dialog button is pressed, closes the held dialog and then finishes its activity.
 */
package module.base.wifi.antivirus.scan.boost.network.listener;

import android.app.Activity;
import android.content.DialogInterface;

import module.base.wifi.framework.dialog.common.CommonDialog;

/** The no-network dialog's "cancel": closes the dialog and its page. */
public class DialogClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final CommonDialog dialog;

    public DialogClickListener(Activity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // The held CommonDialog is dismissed, not the interface passed in, and this happens before
        // finish so the dialog goes before its page.
        dialog.dismiss();
        activity.finish();
    }
}
