package g.p.i.b;

import com.alterel.pluginscommonlib.CloudConfigHelper;

/**
 * The interstitial's strategy from the cloud config (its defaults here): on or off, mode 1 shows
 * directly, mode 2 keeps a daily cap of limit shows; touch click makes the whole ad clickable.
 */
public class AdConfig {
    private static final String SECTION = "cm_interstitial_strategy";

    public static boolean isEnabled() {
        return CloudConfigHelper.getIntValue(1, SECTION, "enable", 1) == 1;
    }

    public static int getMode() {
        return CloudConfigHelper.getIntValue(1, SECTION, "mode", 2);
    }

    public static int getLimit() {
        return CloudConfigHelper.getIntValue(1, SECTION, "limit", 3);
    }

    public static boolean isTouchClick() {
        return CloudConfigHelper.getIntValue(1, SECTION, "touch_click", 0) == 1;
    }
}
