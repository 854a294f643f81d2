/*
 * Gives CachedAd's steps a second set of names. prepareForDisplay, markDelivered and isReusable
 * call prepare, markFetched and keepInCache, so overriding the CachedAd methods changes what both
 * names do. The extra info is only stored.
 */
package com.cmcm.ad.data.modules.model;

import com.cmcm.ad.data.dataProvider.adlogic.adentity.AdEntity;
import com.cmcm.ad.data.modules.ad.CachedAd;

/** A cached ad under the provider's names for the cache steps. */
public class AdItem extends CachedAd {
    protected Object extraInfo;

    public AdItem(AdEntity entity, int sourceType) {
        super(entity, sourceType);
    }

    public void prepareForDisplay() {
        prepare();
    }

    public void markDelivered() {
        markFetched();
    }

    public void setExtraInfo(Object extraInfo) {
        this.extraInfo = extraInfo;
    }

    public boolean isReusable() {
        return keepInCache();
    }
}
