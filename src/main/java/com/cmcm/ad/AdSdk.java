package com.cmcm.ad;

/** Ad SDK settings: download states of app ads are not tracked here. */
public class AdSdk {
    private static final AdSdk INSTANCE = new AdSdk();

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public boolean isDownloadStateEnabled() {
        return false;
    }
}
