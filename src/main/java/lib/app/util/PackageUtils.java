package lib.app.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {
    /** The installed package's APK file, or "" when it is not installed. */
    public static String getApkPath(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
