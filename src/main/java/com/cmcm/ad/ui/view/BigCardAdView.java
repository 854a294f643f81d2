/*
 * Big-image ad card that inflates adsdk_layout_ad_item_big and keeps its content container, so a
 * background supplied by AdInfo can be painted on it. All other steps are left to BaseCmAdView.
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
 * 大图广告View
 *
 */
public class BigCardAdView extends BaseCmAdView {

    public RelativeLayout contentLayout;

    public BigCardAdView(Context context) {
        super(context);
    }

    public BigCardAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BigCardAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getChildLayout() {
        return R.layout.adsdk_layout_ad_item_big;
    }

    @Override
    public void applyPadding(AdInfo adInfo) {
        super.applyPadding(adInfo);
        if (adInfo == null) {
            return;
        }
        // The background is set only when both the AdInfo drawable and contentLayout exist. If
        // applyPadding runs before bindViews has looked up the container, it has no visible
        // effect.
        if(adInfo.getBackground()!=null) {
            if (contentLayout!=null){
                contentLayout.setBackgroundDrawable(adInfo.getBackground());
            }
        }
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        contentLayout = (RelativeLayout) view.findViewById(R.id.content);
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
