/*
 * Moves the finished check to the result page, and does nothing if the activity is already
 * finishing.
 */
package base.app.wifi.feature.scan.network.core.page;

import com.special.wifi.lib.antivirus.scan.network.ui.WifiScanResultActivity;

/** Shows the engine's result on the result page. */
public class ShowResultRunnable implements Runnable {
    public final WifiScanResultActivity activity;

    public ShowResultRunnable(WifiScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        // The result is filled in before page 2 is selected, so the page already has its data when
        // it is entered.
        WifiScanResultActivity.getSecondPage(activity).setResult(activity.scanner);
        activity.switchPage(2);
    }
}
