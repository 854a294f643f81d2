package com.cmcm.ad;

/** What the host supports for ads: app downloads are not offered here. */
public class AdEnvironment {
    private static final AdEnvironment INSTANCE = new AdEnvironment();

    public static AdEnvironment getInstance() {
        return INSTANCE;
    }

    public boolean isDownloadSupported() {
        return false;
    }
}
