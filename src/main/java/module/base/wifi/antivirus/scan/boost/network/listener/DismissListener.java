package module.base.wifi.antivirus.scan.boost.network.listener;

import android.app.Activity;
import android.content.DialogInterface;

/** The no-network dialog is the whole page: when it goes, the page goes. */
public class DismissListener implements DialogInterface.OnDismissListener {
    public final Activity activity;

    public DismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
