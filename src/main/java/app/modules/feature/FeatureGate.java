package app.modules.feature;

import com.special.base.application.BaseApplication;
import com.special.home.R;

/**
 * Whether the home shows its news tab; no remote switch exists, so the settings resource decides.
 */
public class FeatureGate {
    public static boolean isEnabled() {
        return BaseApplication.getAppContext().getResources().getBoolean(R.bool.home_news_enabled);
    }
}
