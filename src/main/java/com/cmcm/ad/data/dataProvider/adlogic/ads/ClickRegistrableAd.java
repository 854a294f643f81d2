package com.cmcm.ad.data.dataProvider.adlogic.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** An ad whose network takes the clicks on the views of its container itself. */
public interface ClickRegistrableAd {
    void registerClickViews(Context context, ViewGroup container, View closeView, List<View> clickViews, Runnable onClick);
}
