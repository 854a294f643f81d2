/*
 * Maps a scan state to a colour and applies that colour to both the scan root background and the
 * title bar of the host activity.
 */
package core.security.scan;

import com.ex.security.SecurityMainActivity;
import com.ex.security.SecurityTimeWallFragment;

import core.common.widget.scan.ScanManager;

/** Colours the security page by its state: 1 scanning, 2 safe, 3 unknown or cancelled. */
public class ScanManagerListener implements ScanManager.StateListener {
    private final SecurityTimeWallFragment fragment;

    public ScanManagerListener(SecurityTimeWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(int state) {
        SecurityMainActivity activity = SecurityTimeWallFragment.getHostActivity(fragment);
        // When there is no host activity, the state change is ignored.
        if (activity == null) {
            return;
        }
        // State 2 picks green and 3 the unknown colour; every other value, including 1 and 0,
        // picks the scanning colour.
        int color = activity.getResources().getColor(state == 2 ? com.ex.security.R.color.cm_lite_big_green
                : state == 3 ? com.ex.security.R.color.security_state_unknown : com.ex.security.R.color.security_state_scanning);
        activity.setScanRootBackgroundColor(color);
        activity.setTitleBackgroundColor(color);
    }
}
