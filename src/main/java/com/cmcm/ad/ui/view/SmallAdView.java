/*
 * Ad card view with its own layout resource. After the base class has bound its views, it also
 * keeps a reference to the RelativeLayout with id ad. Binding and padding go straight to
 * BaseCmAdView.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

import com.ads.sdk.data.AdData;
import sdk.ad.core.ui.view.config.AdInfo;

/**
 * 普通广告卡片
 *
 */
public class SmallAdView extends BaseCmAdView {


    public SmallAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SmallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallAdView(Context context) {
        super(context);
    }
    /**
     * Null until bindViews runs. It is found in the root view passed to bindViews, not through
     * findViewById on this view, and only after super.bindViews has finished.
     */
    public RelativeLayout relativeLayout;

    @Override
    public int getChildLayout() {
        return R.layout.adsdk_layout_ad_item_normal;
    }

    @Override
    public void bindAd(AdData adData) {
        super.bindAd(adData);
    }

    @Override
    public void bindViews(View root) {
    	super.bindViews(root);
        relativeLayout = (RelativeLayout) root.findViewById(R.id.ad);
    }
    @Override
    public void applyPadding(AdInfo adInfo) {
  		super.applyPadding(adInfo);
  	}
}
