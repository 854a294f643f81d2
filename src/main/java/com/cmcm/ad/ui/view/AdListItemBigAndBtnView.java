/*
 * Large-image list item with an action button; it inherits all list-item styling and only changes
 * the layout and marks its body container as adaptive after binding.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.bitmapcache.AdaptionRelativeLayout;

import com.ads.sdk.data.AdData;
import sdk.ad.core.ui.view.config.AdInfo;

public class AdListItemBigAndBtnView extends AdBaseListItemView {

    @Override
    public int getChildLayout() {
        return R.layout.adsdk_layout_listitem_big_and_btn_ad;
    }

    /**
     * This and the other plain overrides just delegate to the list-item base.
     */
    @Override
    public void applyPadding(AdInfo info) {
        super.applyPadding(info);
    }

    @Override
    public void bindViews(View currentView) {
        super.bindViews(currentView);
        // The child layout must provide rl_ad_body as an AdaptionRelativeLayout; a missing or
        // different view would fail on the cast or the call.
        AdaptionRelativeLayout mAdbodyLayout = (AdaptionRelativeLayout) findViewById(R.id.rl_ad_body);
        mAdbodyLayout.setIsAdaption(true);
    }

    @Override
    public void resetViews() {
        super.resetViews();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    public AdListItemBigAndBtnView(Context context) {
        super(context);
    }

    public AdListItemBigAndBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdListItemBigAndBtnView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bindAd(AdData data) {
        super.bindAd(data);
    }


}
