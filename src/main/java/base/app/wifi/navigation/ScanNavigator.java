package base.app.wifi.navigation;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

/** Where leaving the speed test goes. */
public class ScanNavigator {
    /** Back to the screen that opened it. */
    public static void finishToSource(Activity activity) {
        activity.finish();
    }

    public static void finishToHome() {
        ARouter.getInstance().build("/home/HomeActivity").navigation();
    }
}
