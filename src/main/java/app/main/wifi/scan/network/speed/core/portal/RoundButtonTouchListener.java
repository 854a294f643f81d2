/*
 * Cancels the portal's ring animations as soon as the round button is pressed.
 */
package app.main.wifi.scan.network.speed.core.portal;

import android.view.MotionEvent;
import android.view.View;

import com.special.wifi.lib.antivirus.scan.network.ui.WifiSpeedTestPortalActivity;

/** Pressing the round button stops the rings; the click handles the rest. */
public class RoundButtonTouchListener implements View.OnTouchListener {
    public final WifiSpeedTestPortalActivity activity;

    public RoundButtonTouchListener(WifiSpeedTestPortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            WifiSpeedTestPortalActivity.accessCancelAnimations(activity);
        }
        // Returns false so the touch is not consumed; the click listener still fires on release.
        return false;
    }
}
