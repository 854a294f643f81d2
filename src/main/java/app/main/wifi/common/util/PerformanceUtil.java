package app.main.wifi.common.util;

import android.app.ActivityManager;
import android.content.Context;

public class PerformanceUtil {
    /** A low-RAM device counts as low performance (the landing page then hides its pulse). */
    public static boolean isLowPerformance(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }
}
