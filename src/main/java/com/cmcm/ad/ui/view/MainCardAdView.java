/*
 * Main card ad view with its own layout. After the base binding, it relabels the inherited
 * download button with a "now"-style call to action chosen by the ad's action type.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;
import com.special.base.application.BaseApplication;

import com.ads.sdk.data.AdData;
import sdk.ad.core.ui.view.config.AdInfo;

/**
 * 主卡片广告View
 *
 */
public class MainCardAdView extends BaseCmAdView {
    public MainCardAdView(Context context) {
        super(context);
    }

    public MainCardAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainCardAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getChildLayout() {
        return R.layout.adsdk_layout_ad_item_main_card_view;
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
        String downloadText = "";
        // Action type 1 gets the download-now string and every other type gets the open-now
        // string. Both come from the application context's resources rather than from this view's
        // context.
        if (adData.getActionType()==1){
            downloadText = BaseApplication.getAppContext().getResources().getString(R.string.adsdk_download_download_now);
        }else{
            downloadText = BaseApplication.getAppContext().getResources().getString(R.string.adsdk_download_open_now);
        }
        downloadButton.setText(downloadText);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
