/*
 * Opens the WiFi assistant settings when the title bar's settings entry is clicked.
 */
package app.main.wifi.scan.network.speed.core.portal;

import android.content.Intent;
import android.view.View;

import com.special.wifi.lib.antivirus.scan.network.ui.WifiAssistantSettingActivity;
import com.special.wifi.lib.antivirus.scan.network.ui.WifiSpeedTestPortalActivity;

/** The title bar's settings entry opens the WiFi assistant settings. */
public class TitleClickListener implements View.OnClickListener {
    public final WifiSpeedTestPortalActivity activity;

    public TitleClickListener(WifiSpeedTestPortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An explicit intent with no extras; the portal stays in the back stack.
        activity.startActivity(new Intent(activity, WifiAssistantSettingActivity.class));
    }
}
