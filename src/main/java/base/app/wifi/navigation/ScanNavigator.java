package base.app.wifi.navigation;

import android.app.Activity;
import android.content.Intent;

/** Leaving the safety check: a check opened from a notification or shortcut (a new task) goes to the WiFi landing page. */
public class ScanNavigator {
    public static void finishToSource(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && activity.isTaskRoot()) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/wifi/WifiSpeedTestPortalActivity").navigation(activity);
        }
    }

    /** To the home screen. */
    public static void finishToHome() {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/home/HomeActivity").navigation();
    }
}
