/*
 * Big cover-style ad view that adds its own title TextView on top of the base binding. After the
 * base has bound the ad, it fills that title from the ad.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

import com.ads.sdk.data.AdData;
import sdk.ad.core.ui.view.config.AdInfo;

/**
 * 封面背景广告View
 *
 */
public class CoverBgAdView extends BaseCmAdView {

    public TextView titleView;
    public RelativeLayout adLayout;

    public CoverBgAdView(Context context) {
        super(context);
    }

    public CoverBgAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverBgAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getChildLayout() {
        return R.layout.adsdk_layout_item_ad_view_big;
    }

    @Override
    public void applyPadding(AdInfo adInfo) {
        super.applyPadding(adInfo);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        titleView = (TextView) view.findViewById(R.id.title_tv);
        adLayout = (RelativeLayout) view.findViewById(R.id.ad_layout);
    }

    @Override
    public void bindAd(AdData adData) {
        super.bindAd(adData);

        String title = adData.getTitle();
        // An empty or null title leaves the view's previous text in place rather than clearing it.
        // If bindAd runs again with a titleless ad, the earlier title stays.
        if(!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }
}
