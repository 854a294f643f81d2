package base.main.locker.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.application.BaseApplication;
import com.special.connector.weather.IWeatherProvider;
import com.special.connector.weather.bean.WeatherBean;
import com.special.locker.ui.BaseLockActivity;

import app.core.util.DebugFlagHolder;
import base.main.locker.config.LockTimeRecorder;

/**
 * The lock screen's helpers: the receiver's events, the lock window, the actions run on unlock,
 * the ad's age and the cached weather.
 */
public class LockScreenUtils {
    private static final String TAG = "Plugged_locker";
    /** The lock screen as the source that the features' launch methods take. */
    public static final int FROM_LOCKER = 2;
    /** An ad shown longer ago than this is replaced on the next resume. */
    public static final long AD_CACHE_TIME = 30 * 60 * 1000L;

    /** No host app sends its screen actions here: the config leaves them off. */
    public static boolean shouldListenHostActions() {
        return false;
    }

    public static boolean canListenHostActions() {
        return false;
    }

    /**
     * A screen or battery event from the receiver. Screen off (100), screen on (101) and user
     * present (300) start the lock screen while the user has it on; plug events (102, 107) are
     * only recorded.
     */
    public static void notifyEvent(int event) {
        DebugFlagHolder.log(TAG, "[notifyEvent] " + event);
        if (event != 100 && event != 101 && event != 300) {
            return;
        }
        if (!LockTimeRecorder.getInstance().isLockerEnabled()) {
            DebugFlagHolder.log(TAG, "锁屏已关闭");
            return;
        }
        BaseLockActivity.startLockerActivity(BaseApplication.getAppContext(), event);
    }

    public static void setupLockWindow(Activity activity, Window window, boolean dismissKeyguard) {
        int flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (dismissKeyguard) {
            flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        }
        window.addFlags(flags);
        if (Build.VERSION.SDK_INT >= 27) {
            activity.setShowWhenLocked(true);
        }
    }

    /** 1 opens the cooler, 2 the junk clean, 3 the phone boost; a feature not in the build does nothing. */
    public static void executeUnlockAction(Context context, byte action) {
        DebugFlagHolder.log(TAG, "[executeUnlockAction] " + action);
        if (action == 1) {
            launch(context, "com.ex.cpu.CpuNormalActivity");
        } else if (action == 2) {
            ARouter.getInstance().build("/clean/CleanGarbageActivity").navigation(context);
        } else if (action == 3) {
            launch(context, "com.ex.boost.ProcessManagerActivity");
        }
    }

    private static void launch(Context context, String className) {
        try {
            Class.forName(className).getMethod("launch", Context.class, int.class).invoke(null, context, FROM_LOCKER);
        } catch (ReflectiveOperationException e) {
            DebugFlagHolder.log(TAG, className + " is not in the build");
        }
    }

    public static boolean isAdCacheStale() {
        return System.currentTimeMillis() - LockTimeRecorder.getInstance().getSavedTime() > AD_CACHE_TIME;
    }

    public static WeatherBean getCachedWeather() {
        IWeatherProvider provider = (IWeatherProvider) ARouter.getInstance().build("/weather/service").navigation();
        return provider == null ? null : provider.getCachedWeather();
    }

    public static boolean isSystemLockEnabled(Context context) {
        KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return manager != null && manager.isKeyguardLocked();
    }
}
