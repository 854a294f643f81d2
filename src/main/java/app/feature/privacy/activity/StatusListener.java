/*
 * Reacts to changes of the overall risk level by painting the header and the status bar in the
 * matching colour resource.
 */
package app.feature.privacy.activity;

import com.special.privacysecurity.R;

import com.special.privacysecurity.activity.PrivacySecurityCheckActivity;

import app.core.util.StatusBarUtil;
import app.feature.privacy.status.StatusIndicator;

/** Colours the screen by the overall level: 2 safe or low, 3 middle, 4 high. */
public class StatusListener implements StatusIndicator.Listener {
    private final PrivacySecurityCheckActivity activity;

    public StatusListener(PrivacySecurityCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLevelChanged(int level) {
        // Level 4 maps to the high colour and 3 to the middle one; any other value, 2 included,
        // maps to the low colour.
        int color = level == 4 ? R.color.risk_high : level == 3 ? R.color.risk_middle : R.color.risk_low;
        PrivacySecurityCheckActivity.getHeadLayout(activity).setBackgroundResource(color);
        StatusBarUtil.setStatusBarColor(activity, PrivacySecurityCheckActivity.getRootLayout(activity), color);
    }
}
