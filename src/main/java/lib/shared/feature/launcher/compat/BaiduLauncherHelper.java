package lib.shared.feature.launcher.compat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.special.wifi.antivirus.common.SafeShortCutHelper;

/**
 * Adds a shortcut on this launcher, which takes only the install-shortcut broadcast.
 */
public class BaiduLauncherHelper {
    public static void addShortcut(Context context, String title, Bitmap icon, Intent intent) {
        SafeShortCutHelper.sendInstallBroadcast(context, intent, title, icon);
    }
}
