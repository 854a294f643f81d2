package com.ads.sdk;

import android.content.Context;

import com.ads.sdk.data.AdData;
import com.ads.sdk.ui.detail.view.DetailPageView;

/**
 * Placeholder of the ad facade until the ad layer (issue 19) joins it: no ad is ever cached, so
 * the result page takes its local fallback view. Only the members the result page calls.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** The cached ad of the position, or null; fetchIfNone asks the network for the next time. */
    public AdData loadAd(String posId, Object listener, boolean fetchIfNone) {
        return null;
    }

    public DetailPageView createDetailView(Context context, AdData adData, Object param, Object listener) {
        return null;
    }
}
