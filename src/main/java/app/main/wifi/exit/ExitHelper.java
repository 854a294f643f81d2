package app.main.wifi.exit;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

/** Where leaving the landing page goes: from a notification (1) back to the home page. */
public class ExitHelper {
    public static void handleExit(Activity activity) {
        ARouter.getInstance().build("/home/HomeActivity").navigation(activity);
    }

    public static void handleSecondEntryExit() {
    }

    public static void handleDefaultExit() {
    }
}
