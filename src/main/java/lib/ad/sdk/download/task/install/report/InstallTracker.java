package lib.ad.sdk.download.task.install.report;

import android.util.Log;

/**
 * The installed-app report; statistics go to the log (no report server).
 */
public class InstallTracker {
    public static void report(String packageName, String apkPath) {
        Log.i("InstallTracker", "installed " + packageName + " from " + apkPath);
    }
}
