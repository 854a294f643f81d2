/*
 * Dark variant of the big-image ad card. It handles the content background from AdInfo the same
 * way as the light card, but uses its own layout and applies dark title and description colors to
 * the inherited text views when views are bound.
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
 * 大图广告View（深色样式）
 *
 */
public class BigCardDarkAdView extends BaseCmAdView {

    public RelativeLayout contentLayout;

    public BigCardDarkAdView(Context context) {
        super(context);
    }

    public BigCardDarkAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BigCardDarkAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getChildLayout() {
        return R.layout.adsdk_layout_ad_item_big_dark;
    }

    @Override
    public void applyPadding(AdInfo adInfo) {
        super.applyPadding(adInfo);
        if (adInfo == null) {
            return;
        }
        // Nothing changes when AdInfo has no background or the container has not been bound yet.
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
        // These colors are applied after super.bindViews. Each is set only when the inherited text
        // view field is non-null, so a layout lacking that view is left alone.
        if (appNameView != null) {
            appNameView.setTextColor(getResources().getColor(R.color.adsdk_result_dark_big_ad_card_title));
        }
        if (appDescView != null) {
            appDescView.setTextColor(getResources().getColor(R.color.adsdk_result_dark_big_ad_card_desc));
        }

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
