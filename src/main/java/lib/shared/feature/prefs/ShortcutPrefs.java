/*
 * Reads and writes the shortcut feature's settings as booleans in the private preferences file
 * "shortcut_prefs", opened through BaseApplication's context. One shared instance serves all
 * callers, and the two flag setters write fixed keys.
 */
package lib.shared.feature.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.special.base.application.BaseApplication;

/**
 * The shortcut feature's settings.
 */
public class ShortcutPrefs {
    public static final ShortcutPrefs INSTANCE = new ShortcutPrefs();

    public static ShortcutPrefs getInstance() {
        return INSTANCE;
    }

    /**
     * The preferences are looked up on every call instead of being kept in a field.
     */
    public SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences("shortcut_prefs", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background, so the caller gets
        // no result or error.
        prefs().edit().putBoolean(key, value).apply();
    }

    public void setLauncherFlag(boolean value) {
        putBoolean("launcher_shortcut_flag", value);
    }

    public void setWifiFlag(boolean value) {
        putBoolean("wifi_shortcut_flag", value);
    }
}
