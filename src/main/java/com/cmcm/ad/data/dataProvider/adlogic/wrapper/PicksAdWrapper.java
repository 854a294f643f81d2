package com.cmcm.ad.data.dataProvider.adlogic.wrapper;

import android.content.Context;

import com.cmcm.ad.data.dataProvider.adlogic.adentity.AdEntity;
import com.cmcm.ad.data.modules.model.AdItem;

/** A server ad of the picks loader, wrapped for the cache. */
public class PicksAdWrapper extends AdItem {
    public PicksAdWrapper(AdEntity ad, String placeId, String traceId, Context context, Object providerInfo, int sourceType) {
        super(ad, sourceType);
    }
}
