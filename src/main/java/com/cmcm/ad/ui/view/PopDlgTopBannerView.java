/*
 * Ad banner that fills its title, description, icon and ad tag views from the bound AdData itself
 * instead of calling the base bindAd. It then calls the base class's download button and layout
 * helpers. Binding the same ad object again does nothing. show() reports the display to an
 * optional AdShowListener after the base class has shown the ad.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

import sdk.ad.core.data.AdData;
import sdk.ad.core.ui.callback.listener.AdShowListener;
import sdk.ad.core.ui.icon.AdIconResolver;
import sdk.ad.core.ui.view.config.AdInfo;
import sdk.util.view.ViewUtil;

public class PopDlgTopBannerView extends BaseCmAdView {
    public PopDlgTopBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public AdShowListener listener = null;
    public PopDlgTopBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopDlgTopBannerView(Context context) {
        super(context);
    }

    @Override
    public int getChildLayout() {
        return R.layout.adsdk_layout_ad_popdlg_top_banner;
    }

    @Override
    public void bindAd(AdData adData) {
        // Identity check against boundAd, which is set only at the end of the block, so a repeated
        // call with the same object is skipped.
        if (adData == null || adData != boundAd) {
            this.adData = adData;

            // 显示app名
            String appName = this.adData.getTitle();
            // An empty or null title hides the name view rather than leaving blank text; the
            // description below follows the same rule.
            if (TextUtils.isEmpty(appName)) {
                ViewUtil.setVisibility(appNameView, View.GONE);
            } else {
                if (appNameView != null) {
                    appNameView.setText(appName);
                    ViewUtil.setVisibility(appNameView, View.VISIBLE);
                }
            }

            // 显示app描述
            String appDesc = this.adData.getDescription();
            if (TextUtils.isEmpty(appDesc)) {
                ViewUtil.setVisibility(appDescView, View.GONE);
            } else {
                if (appDescView != null) {
                    appDescView.setText(appDesc);
                    ViewUtil.setVisibility(appDescView, View.VISIBLE);
                }
            }

            // 显示app图标
            String appIconUrl = this.adData.getIconUrl();
            if (appIconView != null) {
                // With no icon url the default grid drawable is set, so the view does not go on
                // showing an icon from an earlier ad.
                if (!TextUtils.isEmpty(appIconUrl)) {
                    appIconView.loadImage(appIconUrl);
                } else {
                    appIconView.setImageResource(R.drawable.adsdk_market_subject_grid_default);
                }
            }

            // 显示角标
            if (adTagView != null) {
                int tagResId = AdIconResolver.resolve(adData);
                adTagView.setImageResource(tagResId);
            }
            
            bindDownloadButton();


            updateLayoutByType();

            // Recorded last, so if the bind throws part way, the next call with the same ad binds
            // it again.
            boundAd = adData;
        }
    }
    
    @Override
    public void bindViews(View root) {
        super.bindViews(root);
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
    public void bindClickListeners() {
        super.bindClickListeners();
    }
    
    @Override
    public void applyPadding(AdInfo adInfo) {
  		super.applyPadding(adInfo);
  	}
    

}
