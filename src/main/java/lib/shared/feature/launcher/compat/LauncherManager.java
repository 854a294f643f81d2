/*
 * Keeps the home app's package in one shared instance. getLauncherPackage resolves it through
 * LauncherPackageResolver on first use and returns the cached value until reset clears it; both
 * methods synchronize on the instance.
 */
package lib.shared.feature.launcher.compat;

import android.content.Context;

import com.special.base.application.BaseApplication;

/**
 * The home screen app, looked up once per LauncherEnv.init().
 */
public class LauncherManager {
    public static final LauncherManager INSTANCE = new LauncherManager();
    public String launcherPackage;

    public static LauncherManager getInstance() {
        return INSTANCE;
    }

    /**
     * Skips the cache and always allows falling back to any home app.
     */
    public static String resolveLauncherPackage(Context context) {
        return LauncherPackageResolver.forContext(context).getDefaultLauncherPackage(true);
    }

    public synchronized String getLauncherPackage(boolean anyLauncher) {
        // Only null triggers a lookup, so an empty result is cached too. The anyLauncher flag
        // counts only on the call that fills the cache; later calls get that result whatever flag
        // they pass.
        if (launcherPackage == null) {
            launcherPackage = LauncherPackageResolver.forContext(BaseApplication.getContext())
                    .getDefaultLauncherPackage(anyLauncher);
        }
        return launcherPackage;
    }

    public synchronized void reset() {
        launcherPackage = null;
    }
}
