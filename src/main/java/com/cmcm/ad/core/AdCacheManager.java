package com.cmcm.ad.core;

import com.cmcm.ad.core.cache.AdCache;

/** Holds the ad cache the ad views report to. */
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();
    private final AdCache adCache = new AdCache();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public AdCache getAdCache() {
        return adCache;
    }
}
