package lib.shared.business.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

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

    /** The result page of a screen opened from outside goes to the home screen when left. */
    public static void applyComeFrom(int comeFrom, ResultPageData data) {
        if (comeFrom > 0) {
            data.setGoToPage(1);
        }
    }

    /** A result page of a screen opened from outside the app (101 to 103) leaves to the home. */
    public static void setResultFrom(int comeFrom, ResultPageData data) {
        if (comeFrom >= 101 && comeFrom <= 103) {
            data.setGoToPage(1);
        }
    }

    /** The same, for the screen that holds container, by its "comefrom" extra. */
    public static void attach(View container, ResultPageData data) {
        Context context = container == null ? null : container.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            setResultFrom(((Activity) context).getIntent().getIntExtra("comefrom", 1), data);
        }
    }
}
