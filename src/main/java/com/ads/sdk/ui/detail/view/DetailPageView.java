package com.ads.sdk.ui.detail.view;

import com.cm.plugincluster.ad.ui.IAdView;

/** The ad view AdManager.createDetailView makes for a page; extras and params go to the view. */
public interface DetailPageView extends IAdView {
    void setExtra(String key, Object value);

    void setParam(String key, Object value);
}
