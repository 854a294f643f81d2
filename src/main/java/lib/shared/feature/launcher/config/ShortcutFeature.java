package lib.shared.feature.launcher.config;

/**
 * The remote switch for probing pinned-shortcut support; with no config server it keeps its
 * default, off.
 */
public class ShortcutFeature {
    public static boolean isSupported() {
        return false;
    }
}
