package base.app.wifi.feature.scan.network.core.page;

import com.special.wifi.lib.antivirus.scan.network.ui.WifiScanResultActivity;

import base.app.wifi.widget.scan.ScanEngine;

/** Hands each check's outcome to the checking page and, at the end, moves on to the result. */
public class ProgressListener implements ScanEngine.Listener {
    public final WifiScanResultActivity activity;

    public ProgressListener(WifiScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChecked(int check, boolean pass) {
        activity.firstPage.onItemChecked(check, pass);
    }

    @Override
    public void onFinished(ScanEngine engine) {
        WifiScanResultActivity.callStartScanDelayed(activity);
    }
}
