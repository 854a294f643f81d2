package app.common.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Facts about the device and its display.
 */
public class DeviceUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** 0 for ldpi/mdpi, 1 hdpi, 2 xhdpi, 3 xxhdpi and above. */
    public static int getDensityLevel(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        if (dpi >= DisplayMetrics.DENSITY_XXHIGH) {
            return 3;
        } else if (dpi >= DisplayMetrics.DENSITY_XHIGH) {
            return 2;
        } else if (dpi >= DisplayMetrics.DENSITY_HIGH) {
            return 1;
        }
        return 0;
    }

    /** Devices whose lock screen windows need the special handling (Xiaomi's MIUI). */
    public static boolean isSpecialDevice() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Whether the system lets apps show over the lock screen only with its own keyguard off. */
    public static boolean isLockScreenDisabled() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1;
    }
}
