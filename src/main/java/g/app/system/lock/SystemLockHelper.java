package g.app.system.lock;

import android.content.Context;

import app.core.common.config.AppConfig;

/**
 * Whether the system's own lock screen may show over the app's windows (a card asks for it).
 */
public class SystemLockHelper {
    public static void setEnabled(Context context, boolean enabled) {
        AppConfig.getInstance().putBoolean("system_lock_enabled", enabled);
    }
}
