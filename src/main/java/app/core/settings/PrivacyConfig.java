package app.core.settings;

import com.special.base.application.BaseApplication;
import com.special.splash.R;

/**
 * Privacy settings of this build (settings resource).
 */
public class PrivacyConfig {
    /** True where the build shows the start page's privacy consent (false in OEM builds). */
    public static boolean isStartPagePrivacyEnabled() {
        return BaseApplication.getAppContext().getResources().getBoolean(R.bool.start_page_privacy_enabled);
    }
}
