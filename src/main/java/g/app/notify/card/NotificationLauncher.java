package g.app.notify.card;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.application.BaseApplication;
import com.special.common.newmain.annotation.MainFuncType;

/**
 * Opens the feature a notification or card offers (its notify id is the feature's MainFuncType),
 * telling the screen where it came from; a feature not in the build does nothing.
 */
public class NotificationLauncher {
    public static void launch(int notifyId, int from) {
        String path;
        switch (notifyId) {
            case MainFuncType.CLEAN: path = "/clean/CleanGarbageActivity"; break;
            case MainFuncType.PRIVACY: path = "/privacysecurity/PrivacySecurityCheckActivity"; break;
            case MainFuncType.PHOTO: path = "/picturerecovery/PictureRecoveryHomeActivity"; break;
            case MainFuncType.ACCOUNT: path = "/accountdetect/DetectMainActivity"; break;
            case MainFuncType.WIFI: path = "/wifi/WifiSpeedTestPortalActivity"; break;
            case MainFuncType.POWER: path = "/power/PowerSavingActivity"; break;
            default: path = "/home/HomeActivity"; break;
        }
        ARouter.getInstance().build(path).withInt("from", from).navigation(BaseApplication.getAppContext());
    }
}
