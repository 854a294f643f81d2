/*
 * Ad card view that changes nothing in BaseCmAdView except the layout resource it returns from
 * getChildLayout. Binding, view lookup, padding and onPause each pass straight through to the base
 * class, so any change in behaviour belongs in the base class or in new code inside these
 * overrides.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

import sdk.ad.core.data.AdData;
import sdk.ad.core.ui.view.config.AdInfo;

/**
 * 新结果页广告
 *
 */
public class ResulViewtNewAdView extends BaseCmAdView {
    public ResulViewtNewAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ResulViewtNewAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResulViewtNewAdView(Context context) {
        super(context);
    }

    @Override
    public int getChildLayout() {
        return R.layout.adsdk_layout_ad_item_new_result_view;
    }

    @Override
    public void bindAd(AdData adData) {
        super.bindAd(adData);
    }

    @Override
    public void bindViews(View root) {
        super.bindViews(root);
    }

    @Override
    public void applyPadding(AdInfo adInfo) {
        super.applyPadding(adInfo);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
