/*
 * Closes the saved-networks page with RESULT_OK. The marks are already stored on the network
 * objects, and NetworkResultPage refreshes its row on REQUEST_DETAIL whatever the result code.
 */
package base.app.wifi.feature.scan.network.core.page;

import android.app.Activity;
import android.view.View;

import com.special.wifi.lib.antivirus.scan.network.ui.WifiScanResultDetailActivity;

/** The saved-networks title's back: returns the marks to the result page. */
public class BackClickListener implements View.OnClickListener {
    public final WifiScanResultDetailActivity activity;

    public BackClickListener(WifiScanResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WifiScanResultDetailActivity.callFinishWithResult(activity, Activity.RESULT_OK);
    }
}
