package lib.shared.feature.launcher.compat;

/**
 * Prepares the launcher lookup before a shortcut is added: the home app may have changed.
 */
public class LauncherEnv {
    public static void init() {
        LauncherManager.getInstance().reset();
    }
}
