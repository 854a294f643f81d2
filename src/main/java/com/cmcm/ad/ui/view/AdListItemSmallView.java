/*
 * Small list item that also finds its root container and gives it the AdInfo background drawable,
 * in addition to the background the base sets on the whole view.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cmcm.ad.R;

import com.ads.sdk.data.AdData;
import sdk.ad.core.ui.view.config.AdInfo;

public class AdListItemSmallView extends AdBaseListItemView {

    public View backgroundView;

    @Override
    public int getChildLayout() {
        return R.layout.adsdk_layout_listitem_small_ad;
    }

    @Override
    public void applyPadding(AdInfo info) {
        super.applyPadding(info);
        // Needs bindViews to have found the root first; a null AdInfo, drawable or root skips the
        // step.
        if (backgroundView != null && info != null && info.getBgDrawable() != null) {
            backgroundView.setBackgroundDrawable(info.getBgDrawable());
        }
    }

    public AdListItemSmallView(Context context) {
        super(context);
    }

    public AdListItemSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdListItemSmallView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void resetViews() {
        super.resetViews();
    }

    @Override
    public void bindAd(AdData data) {
        super.bindAd(data);
    }

    @Override
    public void bindViews(View currentView) {
        super.bindViews(currentView);
        // With a null root view the field keeps its previous value.
        if (currentView != null) {
            backgroundView = currentView.findViewById(R.id.rl_ad_root);
        }
    }

}
