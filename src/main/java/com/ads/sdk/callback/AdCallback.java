package com.ads.sdk.callback;

import com.ads.sdk.data.AdData;

/** Hears the end of a position's load that AdManager started (on a worker thread). */
public interface AdCallback {
    void onAdLoaded(AdData adData);

    void onAdFailed(String posId);
}
