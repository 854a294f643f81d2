package com.cmcm.ad.data.dataProviderCoordinator.juhe.common;

/** Log tags of the ad loading. */
public class AdLogTags {
    public static final String LOAD_AD = "load_ad";
}
