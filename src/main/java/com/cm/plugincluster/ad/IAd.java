package com.cm.plugincluster.ad;

import android.view.View;

/** An ad as the ad views and the position config see it. */
public interface IAd {
    int getAdSourceType();

    String getPosId();

    String getAdTitle();

    int getShowType();

    String getAdCoverImageUrl();

    void onAdShow(View view);

    void onAdUnShow();

    void onAdClick(View view);

    Object cmdCommon(Object... params);

    /** The show type the ad network gave the ad. */
    default int getOriginalAdShowType() {
        return getShowType();
    }
}
