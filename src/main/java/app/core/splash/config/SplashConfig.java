package app.core.splash.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.special.base.application.BaseApplication;
import com.special.splash.R;

/**
 * The splash ad's settings: the cloud config has no server, so they come from the settings
 * resources; the show counts are kept in SharedPreferences.
 */
public class SplashConfig {
    private static Resources res() {
        return BaseApplication.getAppContext().getResources();
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getAppContext().getSharedPreferences("splash_config", Context.MODE_PRIVATE);
    }

    /** 1: the app's own ad, 3: a third-party ad, anything else: no ad. */
    public static int getPlatform() {
        return res().getInteger(R.integer.splash_ad_platform);
    }

    /** How long the splash waits for an ad, in ms. */
    public static int getTimeout() {
        return res().getInteger(R.integer.splash_ad_timeout);
    }

    /** How long an ad shows, in ms. */
    public static int getShowTime() {
        return res().getInteger(R.integer.splash_ad_show_time);
    }

    public static String getAppAdId() {
        return res().getString(R.string.splash_app_ad_id);
    }

    public static String getThirdAdId() {
        return res().getString(R.string.splash_third_ad_id);
    }

    public static int getAppAdShowCount() {
        return prefs().getInt("app_ad_show_count", 0);
    }

    public static void setAppAdShowCount(int count) {
        prefs().edit().putInt("app_ad_show_count", count).apply();
    }

    public static int getThirdAdShowCount() {
        return prefs().getInt("third_ad_show_count", 0);
    }

    public static void setThirdAdShowCount(int count) {
        prefs().edit().putInt("third_ad_show_count", count).apply();
    }
}
