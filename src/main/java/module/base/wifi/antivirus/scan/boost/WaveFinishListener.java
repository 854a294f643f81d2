/*
 * When the result card's wave animation ends, passes the held activity to
 * WiFiBoostActivity.triggerNotification. Nothing else on the card changes here.
 */
package module.base.wifi.antivirus.scan.boost;

import com.special.widgets.view.result.NewRpResultView;

import com.special.wifi.lib.antivirus.scan.WiFiBoostActivity;

/** The result card's wave ended: the result page follows. */
public class WaveFinishListener implements NewRpResultView.OnWaveFinishListener {
    public final WiFiBoostActivity activity;

    public WaveFinishListener(WiFiBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        WiFiBoostActivity.triggerNotification(activity);
    }
}
