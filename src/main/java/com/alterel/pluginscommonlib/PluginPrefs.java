package com.alterel.pluginscommonlib;

/** Cloud-tuned integers of the plug-in; no cloud config is reachable, so each gives its default. */
public class PluginPrefs {
    public static int getInt(int function, String section, String key, int def) {
        return def;
    }
}
