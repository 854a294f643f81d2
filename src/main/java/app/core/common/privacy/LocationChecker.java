package app.core.common.privacy;

import android.Manifest;
import android.content.pm.PackageManager;

import com.special.base.application.BaseApplication;
import com.special.splash.R;

/**
 * Whether the app asks a user without location for a city (settings resource).
 */
public class LocationChecker {
    public static boolean isEnabled() {
        return BaseApplication.getAppContext().getResources().getBoolean(R.bool.location_city_choice_enabled);
    }

    /** Whether the app may read the location (fine location granted). */
    public static boolean isLocationReady() {
        return BaseApplication.getAppContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }
}
