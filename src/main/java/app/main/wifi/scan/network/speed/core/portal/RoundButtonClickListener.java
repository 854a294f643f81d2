/*
 * Forwards clicks on the portal's round button to the page's own click handling.
 */
package app.main.wifi.scan.network.speed.core.portal;

import android.view.View;

import com.special.wifi.lib.antivirus.scan.network.ui.WifiSpeedTestPortalActivity;

public class RoundButtonClickListener implements View.OnClickListener {
    public final WifiSpeedTestPortalActivity activity;

    public RoundButtonClickListener(WifiSpeedTestPortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WifiSpeedTestPortalActivity.accessRoundBtnClick(activity);
    }
}
