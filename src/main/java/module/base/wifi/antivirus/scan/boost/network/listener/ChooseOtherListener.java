/*
 * Opens the system WiFi settings from a dialog button and then closes the dialog.
 */
package module.base.wifi.antivirus.scan.boost.network.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** The no-network dialog's "choose another WiFi": opens the system WiFi settings. */
public class ChooseOtherListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public ChooseOtherListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Any exception from starting the settings screen, such as no app handling the action,
            // is only printed. The dialog is dismissed either way.
            activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
