/*
 * Reports one statistic under event 19 for each permission answered: 1 when granted, 2 otherwise.
 */
package app.modules.home.launch;

import android.app.Activity;
import android.content.pm.PackageManager;

import app.core.stats.report.StatsReporter;

/**
 * Reports the answer to the home's permission request.
 */
public class PermissionHandler {
    public static void handleResult(Activity activity, String[] permissions, int[] grantResults) {
        // Stops at the shorter array, so arrays of different lengths do not throw.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            StatsReporter.getInstance().report(19, grantResults[i] == PackageManager.PERMISSION_GRANTED ? 1 : 2);
        }
    }
}
