package app.core.splash.report;

import android.util.Log;

/**
 * Splash statistics: no server takes them, so each report goes to the log.
 */
public class SplashStatReporter {
    public static void report(byte action, byte adType, byte platform, long requestTime, long showTime,
                              long clickTime, int launchMode, int loadMode) {
        Log.i("SplashStatReporter", "action=" + action + "&adtype=" + adType + "&platform=" + platform
                + "&request=" + requestTime + "&show=" + showTime + "&click=" + clickTime
                + "&launch=" + launchMode + "&load=" + loadMode);
    }
}
