/*
 * Copies the position id, title, description, icon URL and image URL of an AdEntity into the
 * AdData fields and stamps the time the ad came.
 */
package com.cmcm.ad.data.modules.ad;

import android.os.SystemClock;

import com.ads.sdk.data.AdData;
import com.cmcm.ad.data.dataProvider.adlogic.adentity.AdEntity;

/** An ad in a loader's cache: it expires an hour after it came, and is handed out once. */
public class CachedAd extends AdData {
    public static final long EXPIRE_MILLIS = 60 * 60 * 1000L;
    /**
     * Uses elapsedRealtime, which counts from boot and does not follow changes to the wall clock.
     * An ad loaded at 1,000 ms is expired once the clock passes 3,601,000 ms.
     */
    protected final long loadTime = SystemClock.elapsedRealtime();
    protected boolean fetched;

    public CachedAd(AdEntity entity, int sourceType) {
        super(entity.getPosId(), entity.getTitle(), entity.getDesc());
        this.iconUrl = entity.getIconUrl();
        this.imageUrl = entity.getImageUrl();
        this.sourceType = sourceType;
    }

    public boolean isExpired() {
        return SystemClock.elapsedRealtime() - loadTime > EXPIRE_MILLIS;
    }

    public void prepare() {
    }

    public void markFetched() {
        fetched = true;
    }

    public boolean keepInCache() {
        // A base ad is never kept in the cache and is always ready. prepare does nothing, and
        // markFetched only sets the flag.
        return false;
    }

    public boolean isReady() {
        return true;
    }
}
