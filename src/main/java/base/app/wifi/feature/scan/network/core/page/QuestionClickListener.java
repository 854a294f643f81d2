/*
 * Shows the help text on removing saved networks as a toast when the question mark is tapped. The
 * string is looked up from the activity's resources on each tap.
 */
package base.app.wifi.feature.scan.network.core.page;

import android.view.View;

import com.alterel.wifi.R;
import com.special.wifi.lib.antivirus.scan.network.ui.WifiScanResultDetailActivity;

import app.core.util.ToastUtils;

/** The question mark tells why saved networks are removed. */
public class QuestionClickListener implements View.OnClickListener {
    public final WifiScanResultDetailActivity activity;

    public QuestionClickListener(WifiScanResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.show(activity, activity.getString(R.string.wifi_safety_saved_networks_help));
    }
}
