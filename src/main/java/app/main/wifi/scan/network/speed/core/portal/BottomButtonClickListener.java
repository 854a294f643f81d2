/*
 * Opens the WiFi boost page from the portal's bottom bar. It passes along the page's entry source,
 * a boost request and the last recorded speed, formatted as the speed test formats it.
 */
package app.main.wifi.scan.network.speed.core.portal;

import android.content.Intent;
import android.view.View;

import com.special.wifi.lib.antivirus.scan.WiFiBoostActivity;
import com.special.wifi.lib.antivirus.scan.network.ui.WifiSpeedTestActivity;

import org.json.JSONObject;

import base.app.wifi.stats.ScanStats;



import com.special.wifi.lib.antivirus.scan.network.ui.WifiSpeedTestPortalActivity;

/** The boost bar at the bottom opens the WiFi boost with the stored speed, as the speed test does. */
public class BottomButtonClickListener implements View.OnClickListener {
    public final WifiSpeedTestPortalActivity activity;

    public BottomButtonClickListener(WifiSpeedTestPortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The portal's animations are cancelled before the boost page opens over this one.
        WifiSpeedTestPortalActivity.accessCancelAnimations(activity);
        Intent intent = new Intent(activity, WiFiBoostActivity.class);
        intent.putExtra("enter_from", WifiSpeedTestPortalActivity.accessEnterFrom(activity));
        intent.putExtra("need_boost", true);
        JSONObject record = ScanStats.getInstance().getLastRecord();
        // The raw stored speed goes to formatSpeed, not the converted value WifiSpeedFetcher
        // reports; without a record, 0 is formatted.
        intent.putExtra("max_speed", WifiSpeedTestActivity.formatSpeed(record == null ? 0 : record.optLong("speed")));
        activity.startActivity(intent);
    }
}
