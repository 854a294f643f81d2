package com.alterel.pluginscommonlib;

/** Cloud config values; no cloud config is reachable, so each gives the caller's default. */
public class CloudConfigHelper {
    public static int getIntValue(int function, String section, String key, int def) {
        return def;
    }
}
