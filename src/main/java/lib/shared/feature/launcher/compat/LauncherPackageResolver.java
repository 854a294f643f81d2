/*
 * Finds the package of the home app by resolving the MAIN/HOME intent with the context's
 * PackageManager. It prefers the default home app and can fall back to the first one installed.
 */
package lib.shared.feature.launcher.compat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

/**
 * Finds the package of the home screen app.
 */
public class LauncherPackageResolver {
    public final Context context;

    public LauncherPackageResolver(Context context) {
        this.context = context;
    }

    public static LauncherPackageResolver forContext(Context context) {
        return new LauncherPackageResolver(context);
    }

    /** The default home app's package; with anyLauncher, the first home app when none is default. */
    public String getDefaultLauncherPackage(boolean anyLauncher) {
        // This is the intent the system sends when Home is pressed.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        PackageManager pm = context.getPackageManager();
        // MATCH_DEFAULT_ONLY limits the match to activities that accept the default category.
        ResolveInfo info = pm.resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        // With no default home chosen, resolveActivity returns the system chooser from the
        // "android" package, so that answer is rejected.
        if (info != null && info.activityInfo != null && !"android".equals(info.activityInfo.packageName)) {
            return info.activityInfo.packageName;
        }
        if (anyLauncher) {
            // The loop returns on its first entry: the first home app in the query's order.
            for (ResolveInfo each : pm.queryIntentActivities(home, 0)) {
                return each.activityInfo.packageName;
            }
        }
        // An empty string, never null, means no home app was found.
        return "";
    }
}
