/*
 * Ad view for the assistant page whose only behavior of its own is the layout it returns,
 * adsdk_layout_ad_item_assistant_view. Padding, view binding, ad binding and pause all defer to
 * BaseCmAdView, so any change to those paths must go in the base class or in new code inside these
 * overrides.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

import com.ads.sdk.data.AdData;
import sdk.ad.core.ui.view.config.AdInfo;

/**
 * Assistant页广告View
 *
 */
public class AssistantSuperCardAdView extends BaseCmAdView{

    public AssistantSuperCardAdView(Context context) {
        super(context);
    }

    public AssistantSuperCardAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AssistantSuperCardAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getChildLayout() {
        return R.layout.adsdk_layout_ad_item_assistant_view;
    }

    @Override
    public void applyPadding(AdInfo adInfo) {
        super.applyPadding(adInfo);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
    }

    @Override
    public void bindAd(AdData adData) {
        super.bindAd(adData);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
