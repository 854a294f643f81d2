package base.app.wifi.feature.scan.network.core.page;

import android.content.DialogInterface;

import com.special.wifi.lib.antivirus.scan.network.ui.WifiSpeedTestActivity;

/** The dialog gone with no page selected (cancel, back): the screen closes. */
public class DialogDismissListener implements DialogInterface.OnDismissListener {
    private final WifiSpeedTestActivity activity;

    public DialogDismissListener(WifiSpeedTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.getCurrentPage() == null) {
            activity.finish();
        }
    }
}
