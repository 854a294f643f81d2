package com.cmcm.ad.api;

import com.alterel.ad.posconfig.PosCfgProvider;
import com.cm.plugincluster.ad.ordinary.IAdSdkPosCfgCallBack;

/** The ad layer's access to the app: its position config. */
public class AdApiProvider {
    private static final AdApiProvider API = new AdApiProvider();
    private final IAdSdkPosCfgCallBack config = new PosCfgProvider();

    public static AdApiProvider getApi() {
        return API;
    }

    public IAdSdkPosCfgCallBack getConfig() {
        return config;
    }
}
