/*
 * Ad card view that differs from BaseCmAdView only in the layout resource it returns from
 * getChildLayout. Binding, view lookup and padding each pass straight through to the base class,
 * so any change in behaviour belongs in the base class or in new code inside these overrides.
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
 * 手机结果大图卡片
 *
 */
public class PhoneResultBigAdView extends BaseCmAdView {

    public PhoneResultBigAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PhoneResultBigAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneResultBigAdView(Context context) {
        super(context);
    }
    
    @Override
    public int getChildLayout() {
        return R.layout.adsdk_layout_ad_phone_result_bigcard;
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
}
