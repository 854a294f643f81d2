package lib.app.config.feature;

import com.ms.android.wycooler.R;
import com.special.base.application.BaseApplication;

/**
 * The installed-app report's switch; no cloud config here, so it is the settings resource.
 */
public class FeatureSwitch {
    public static boolean isEnabled() {
        return BaseApplication.getAppContext().getResources().getBoolean(R.bool.install_report_enabled);
    }
}
