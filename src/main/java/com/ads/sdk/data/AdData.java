package com.ads.sdk.data;

/**
 * Placeholder of the ad layer's ad (issue 19): only the members the result page calls.
 */
public interface AdData {
    String getTitle();

    String getPosId();

    String getKey();

    String getExtra();

    void setStyle(int style);
}
