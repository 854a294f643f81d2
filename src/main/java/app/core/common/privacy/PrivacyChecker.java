package app.core.common.privacy;

import app.core.common.config.AppConfig;

/**
 * The state of the user's privacy consent, read once per splash by init().
 */
public class PrivacyChecker {
    private static boolean handled;

    public static void init() {
        handled = AppConfig.getInstance().isPrivacyHandled();
    }

    /** No consent was ever given. */
    public static boolean isPrivacyPending() {
        return !handled;
    }

    /** A consent was given before, and the splash asks again. */
    public static boolean isRestricted() {
        return handled;
    }
}
