package lib.shared.business.navigation;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.connector.result.bean.ResultPageData;

/**
 * Back on a feature screen opened from outside the app (a notification or a shortcut, which pass
 * a "comefrom" code) goes to the home screen instead of leaving the app.
 */
public class BackPressHandler {
    public static boolean handle(int comeFrom, Activity activity) {
        if (comeFrom <= 0) {
            return false;
        }
        ARouter.getInstance().build("/home/HomeActivity").navigation(activity);
        activity.finish();
        return true;
    }

    /** The result page of such a screen goes on to the home screen when it is left. */
    public static void applySource(int comeFrom, ResultPageData data) {
        if (comeFrom > 0) {
            data.setGoToPage(1);
        }
    }
}
