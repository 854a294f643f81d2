/*
 * Native ad view with its own layout that keeps a handle on the nativead_content container. After
 * the base binding, it labels the inherited download button from the ad's action type.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;
import com.special.base.application.BaseApplication;

import com.ads.sdk.data.AdData;
import sdk.ad.core.ui.view.config.AdInfo;

/**
 * 原生广告View
 *
 */
public class NativeAdView extends BaseCmAdView {

    public RelativeLayout nativeContent;
    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getChildLayout() {
        return R.layout.adsdk_layout_native_ad;
    }

    @Override
    public void applyPadding(AdInfo adInfo) {
        super.applyPadding(adInfo);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        nativeContent = (RelativeLayout)view.findViewById(R.id.nativead_content);
    }

    @Override
    public void bindAd(AdData adData) {
        super.bindAd(adData);

        String downloadText = "";
        // Action type 1 uses the short download string and any other type uses the short open
        // string, unlike the main card's "now"-style texts. Strings come from the application
        // context.
        if (adData.getActionType()==1){
            downloadText = BaseApplication.getAppContext().getResources().getString(R.string.adsdk_download_download);
        }else{
            downloadText = BaseApplication.getAppContext().getResources().getString(R.string.adsdk_download_open);
        }
        downloadButton.setText(downloadText);

    }

}
