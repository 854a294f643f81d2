package com.alterel.giftbox;

import com.alterel.pluginscommonlib.CloudConfigHelper;

/** The gift box's cloud settings; with no config server each is its default. */
public class GiftBoxConfig {
    public static boolean canUseGiftBox() {
        return 1 == CloudConfigHelper.getIntValue(1, "gift_box", "enable", 1);
    }

    public static boolean isInNewUserInterval() {
        return false;
    }

    public static int getAppShowType() {
        return CloudConfigHelper.getIntValue(1, "gift_box", "app_show_type", 0);
    }

    public static int getAdClickedShowIntervalH() {
        return CloudConfigHelper.getIntValue(1, "gift_box", "ad_clicked_show_interval_h", 24);
    }
}
