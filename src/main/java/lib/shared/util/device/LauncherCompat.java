package lib.shared.util.device;

/**
 * Launcher quirks of the shortcut code.
 */
public class LauncherCompat {
    /** Launchers start a MAIN shortcut intent only with the LAUNCHER category. */
    public static boolean needsLauncherCategory() {
        return true;
    }
}
