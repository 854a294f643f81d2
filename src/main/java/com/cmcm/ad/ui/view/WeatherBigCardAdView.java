/*
 * Ad card view that uses its own layout resource and otherwise defers to BaseCmAdView. Its only
 * addition is a hook that tells an optional AdShowListener when the ad is shown.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

import sdk.ad.core.data.AdData;
import sdk.ad.core.ui.callback.listener.AdShowListener;
import sdk.ad.core.ui.view.config.AdInfo;

/**
 * 天气大卡片广告
 */
public class WeatherBigCardAdView extends BaseCmAdView {

    public WeatherBigCardAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WeatherBigCardAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeatherBigCardAdView(Context context) {
        super(context);
    }
    /**
     * Public and null by default, so callers assign it directly. show() passes it the adData field
     * only after super.show() has returned, and skips the call when no listener is set.
     */
    public AdShowListener listener = null;
    @Override
    public int getChildLayout() {
        return R.layout.adsdk_layout_ad_weather_big;
    }
    @Override
    public void bindViews(View root) {
        super.bindViews(root);
    }
    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
    }
    @Override
    public void bindAd(AdData adData) {
        super.bindAd(adData);
    }
    @Override
    public void onClick(View view) {
    	super.onClick(view);
    }

    @Override
    public void show() {
    	super.show();
    	if(listener !=null){
    	    listener.onAdShow(adData);
    	}
    }
    @Override
    public void applyPadding(AdInfo adInfo) {
  		super.applyPadding(adInfo);
  	}
}
