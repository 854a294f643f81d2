/*
 * Singleton that decides whether the home should ask for fine location, then asks for it. Callers
 * check canLaunch before launch, and launch sets the stored flag that makes later canLaunch calls
 * false.
 */
package app.modules.home.launch;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.core.app.ActivityCompat;

import app.core.common.config.AppConfig;
import app.core.common.privacy.LocationChecker;

/**
 * The home's startup flow: once, while location is not granted, it asks for it (request 19).
 */
public class LaunchHelper {
    private static final LaunchHelper INSTANCE = new LaunchHelper();

    public static LaunchHelper getInstance() {
        return INSTANCE;
    }

    public boolean canLaunch(Activity activity) {
        return !LocationChecker.isLocationReady() && !AppConfig.getInstance().getBoolean("home_location_asked", false);
    }

    public void launch(Activity activity, Intent intent, int flags) {
        // Stored before asking, so canLaunch stays false afterwards whatever the user answers.
        AppConfig.getInstance().putBoolean("home_location_asked", true);
        // The answer comes back to the activity's onRequestPermissionsResult under request code
        // 19.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 19);
    }
}
