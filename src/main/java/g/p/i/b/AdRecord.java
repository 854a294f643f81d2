/*
 * Stores one last show time and one show count per entry in AppConfig. Each key ends with the
 * entry number, so entry 3 uses "interstitial_last_show_3". Both values read 0 until set. Nothing
 * here resets the count.
 */
package g.p.i.b;

import app.core.common.config.AppConfig;

/** When an entry's interstitial last showed and how often that day. */
public class AdRecord {
    public static long getLastShowTime(int from) {
        return AppConfig.getInstance().getLong("interstitial_last_show_" + from, 0L);
    }

    public static void setLastShowTime(long time, int from) {
        AppConfig.getInstance().putLong("interstitial_last_show_" + from, time);
    }

    public static int getShowCount(int from) {
        return AppConfig.getInstance().getInt("interstitial_show_count_" + from, 0);
    }

    public static void setShowCount(int count, int from) {
        AppConfig.getInstance().putInt("interstitial_show_count_" + from, count);
    }
}
