package com.cmcm.ad.data.dataProvider.adlogic.adentity.request;

import android.os.Bundle;

import com.cmcm.ad.common.log.AdLog;
import com.cmcm.ad.data.dataProvider.adlogic.adentity.AdEntry;
import com.cmcm.ad.data.dataProvider.adlogic.adentity.data.AdRequestConfig;
import com.cmcm.ad.data.dataProvider.adlogic.adentity.data.AdResponse;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import adserver.AdServer;

/**
 * One request of a position's ads to the ad server: builds the request, asks the server and hands
 * the answer to onResponse; the offset counts the ads received since the first page.
 */
public abstract class BaseAdRequest {
    protected final String traceId;
    protected final Bundle requestInfo;
    protected String placeId;
    private int offset;

    protected BaseAdRequest(String traceId, Bundle requestInfo) {
        this.traceId = traceId;
        this.requestInfo = requestInfo;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    protected boolean isFirstPage() {
        return true;
    }

    protected void resetPaging() {
        offset = 0;
    }

    protected int getOffset() {
        return offset;
    }

    protected URI buildUri(AdRequestConfig.Builder builder) {
        return builder.build();
    }

    /** Asks the ad server, on the calling thread. */
    protected void request() {
        AdRequestConfig.Builder builder = new AdRequestConfig.Builder(placeId);
        URI uri = buildUri(builder);
        AdLog.debug("AdRequest", "request " + uri);
        List<Object> ads = new ArrayList<>();
        for (AdServer.Ad ad : AdServer.request(placeId, builder.pageSize)) {
            ads.add(new AdEntry(ad));
        }
        onResponse(new AdResponse(ads));
    }

    protected void onResponse(AdResponse response) {
        offset += response.getAds().size();
        if (response.getAds().isEmpty()) {
            onLoadError(response);
        } else {
            onLoadSuccess(response);
        }
    }

    public void onLoadSuccess(AdResponse response) {
    }

    public void onLoadError(AdResponse response) {
    }
}
