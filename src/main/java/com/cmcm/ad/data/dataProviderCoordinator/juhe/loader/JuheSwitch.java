package com.cmcm.ad.data.dataProviderCoordinator.juhe.loader;

/**
 * Cloud switches of the aggregated ("juhe") loading and its cache ranges. No cloud config is
 * reachable, so each answers its default: off, and the range 1 to 10.
 */
public class JuheSwitch {
    public static boolean isEnabled(String posId) {
        return false;
    }

    public static boolean isRangeEnabled(String posId) {
        return false;
    }

    public static int getStartNumber(String posId) {
        return 1;
    }

    public static int getEndNumber(String posId) {
        return 10;
    }
}
