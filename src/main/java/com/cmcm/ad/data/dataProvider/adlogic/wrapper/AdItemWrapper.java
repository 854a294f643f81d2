package com.cmcm.ad.data.dataProvider.adlogic.wrapper;

import android.content.Context;

import com.cmcm.ad.data.dataProvider.adlogic.adentity.AdEntry;
import com.cmcm.ad.data.modules.ad.CachedAd;

/** A server ad of the own loader, wrapped for the cache. */
public class AdItemWrapper extends CachedAd {
    public AdItemWrapper(AdEntry entry, String placeId, String storageKey, Context context, Object adConfig, int sourceType) {
        super(entry, sourceType);
    }
}
