/*
 * Listens for the result card's progress circle to finish and only writes an info log line under
 * the WiFiBoost tag. The page itself is not touched.
 */
package module.base.wifi.antivirus.scan.boost;

import android.util.Log;

import com.special.widgets.view.result.NewRpResultView;

import com.special.wifi.lib.antivirus.scan.WiFiBoostActivity;

/** The result card's circle is full. */
public class ProgressListener implements NewRpResultView.OnProgressCircleListener {
    public final WiFiBoostActivity activity;

    public ProgressListener(WiFiBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        Log.i("WiFiBoost", "result circle done");
    }
}
