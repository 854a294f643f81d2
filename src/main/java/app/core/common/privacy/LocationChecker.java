package app.core.common.privacy;

import com.special.base.application.BaseApplication;
import com.special.splash.R;

/**
 * Whether the app asks a user without location for a city (settings resource).
 */
public class LocationChecker {
    public static boolean isEnabled() {
        return BaseApplication.getAppContext().getResources().getBoolean(R.bool.location_city_choice_enabled);
    }
}
