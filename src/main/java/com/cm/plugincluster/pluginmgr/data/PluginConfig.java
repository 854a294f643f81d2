package com.cm.plugincluster.pluginmgr.data;

/**
 * One plug-in module of the host, as PluginRegistry lists it: whether it ships built in, its id,
 * name and package, where its code and version key live, its entry points, the host version it
 * needs, its own version, its signature and the processes it runs in. Only what the app reads is
 * kept.
 */
public class PluginConfig {
    private final boolean builtIn;
    private final int pluginId;
    private final String pkgName;
    private final String version;

    public PluginConfig(boolean builtIn, int pluginId, String name, String pkgName, String soFile,
            String assetVersionKey, String applicationClass, String initMethod, String entryActivity,
            String minHostVersion, String version, String signature, String[] processes) {
        this.builtIn = builtIn;
        this.pluginId = pluginId;
        this.pkgName = pkgName;
        this.version = version;
    }

    public boolean isBuiltIn() {
        return builtIn;
    }

    public int getPluginId() {
        return pluginId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getVersion() {
        return version;
    }
}
