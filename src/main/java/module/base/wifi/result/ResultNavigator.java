package module.base.wifi.result;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.connector.result.IResultProvider;
import com.special.connector.result.bean.ResultPageData;

/** The WiFi boost's way out: the result page, or back to the home page. */
public class ResultNavigator {
    public static void goBackToSource(Activity activity) {
        ARouter.getInstance().build("/home/HomeActivity").navigation(activity);
    }

    public static void goBack() {
    }

    /** Opens the result page with the boost's texts. */
    public static void showNotification(Activity activity, String title, String primary, String second, int enterFrom) {
        IResultProvider provider = (IResultProvider) ARouter.getInstance().build("/result/service").navigation();
        if (provider == null) {
            return;
        }
        ResultPageData data = new ResultPageData(title, 1);
        data.setTextPrimary(primary);
        data.setTextSecond(second);
        data.setFrom(enterFrom);
        provider.startResultActivity(activity, data);
    }
}
