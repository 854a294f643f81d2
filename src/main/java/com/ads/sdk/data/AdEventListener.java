package com.ads.sdk.data;

import com.cm.plugincluster.ad.ui.IAdOperatorListener;

/** Hears what the user does with a shown ad (the ad view's operator listener). */
public interface AdEventListener extends IAdOperatorListener {
}
