package lib.common.util.device;

import android.os.Build;

/** What the device's system offers. */
public class SystemUtils {
    /** Round-cornered backgrounds draw cleanly from Lollipop on. */
    public static boolean isRoundCornerSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
