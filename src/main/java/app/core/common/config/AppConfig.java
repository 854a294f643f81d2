package app.core.common.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.special.base.application.BaseApplication;

/**
 * The app's persistent settings, kept in one SharedPreferences file.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return BaseApplication.getAppContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    /** The splash's default (consent) page on a first run, until the user agrees. */
    public boolean isDefaultPageEnabled() {
        return prefs().getBoolean("default_page", true);
    }

    /** The splash's default page once the privacy was handled but the consent is asked again. */
    public boolean isDefaultPageEnabledAfterPrivacy() {
        return prefs().getBoolean("restricted_page", true);
    }

    public void setDefaultFlag(boolean enabled) {
        prefs().edit().putBoolean("default_page", enabled).apply();
    }

    public void setRestrictedFlag(boolean enabled) {
        prefs().edit().putBoolean("restricted_page", enabled).apply();
    }

    public boolean isPrivacyHandled() {
        return prefs().getBoolean("privacy_handled", false);
    }

    public void setPrivacyHandled(boolean handled) {
        prefs().edit().putBoolean("privacy_handled", handled).apply();
    }

    public long getSplashShowTime() {
        return prefs().getLong("splash_show_time", 0);
    }

    public void setSplashShowTime(long time) {
        prefs().edit().putLong("splash_show_time", time).apply();
    }

    public void setUserAllowEula(boolean allow) {
        prefs().edit().putBoolean("user_allow_eula", allow).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** Notes when the user last used a feature (its event id). */
    public void recordEvent(int event) {
        putLong("event_time_" + event, System.currentTimeMillis());
    }

    /** The task the home runs in, to tell when it is gone. */
    public int getTaskId() {
        return prefs().getInt("task_id", 0);
    }

    public void setTaskId(int taskId) {
        prefs().edit().putInt("task_id", taskId).apply();
    }

    /** Whether the home header shows its warning (CPU temperature at or above the limit). */
    public void setWarning(boolean warning) {
        prefs().edit().putBoolean("home_header_warning", warning).apply();
    }

    public boolean isWarning() {
        return prefs().getBoolean("home_header_warning", false);
    }

    /** The source (feature) that opened the last result page. */
    public void setSource(int source) {
        putInt("result_source", source);
    }

    /** When the security scan last ran to its end. */
    public void markSecurityScanned() {
        putLong("security_scan_time", System.currentTimeMillis());
    }

    /** The kinds of privacy check run so far, comma separated. */
    public String getStoredValue() {
        return getString("privacy_checked_types", "");
    }

    /** The CPU temperature after the CPU cooler's last clean, whole degrees C. */
    public void saveCooledTemperature(int temperature) {
        putInt("key_tempture_cooled", temperature);
    }

    public int getCooledTemperature() {
        return getInt("key_tempture_cooled", 0);
    }

    /** Whether the CPU cooler has been run. */
    public void setCleanClicked(boolean clicked) {
        putBoolean("key_tempture_clean_clicked", clicked);
    }

    public void saveCleanClickTime(long time) {
        putLong("key_tempture_clean_click_time", time);
    }

    /** When the CPU cooler last cleaned (System.currentTimeMillis), 0 for never. */
    public void saveLastCleanTime(long time) {
        putLong("key_tempture_last_clean_time", time);
    }

    public long getLastCleanTime() {
        return getLong("key_tempture_last_clean_time", 0L);
    }
}
