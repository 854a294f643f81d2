package lib.common.safety.caller;

/**
 * How the app finds the user's city: by the device location when it is granted, else by the
 * network operator (ISP).
 */
public class LocationChecker {
    public static boolean isLocationMode() {
        return app.core.common.privacy.LocationChecker.isLocationReady();
    }

    public static boolean isIspMode() {
        return !isLocationMode();
    }
}
