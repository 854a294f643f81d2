/*
 * Large-image list item that differs from the list-item base only in the layout it inflates; every
 * other override passes straight to the base, so styling, binding and detach handling all come
 * from there.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cmcm.ad.R;

import com.ads.sdk.data.AdData;
import sdk.ad.core.ui.view.config.AdInfo;

public class AdListItemBigView extends AdBaseListItemView {

    @Override
    public int getChildLayout() {
        // The ids the base looks up are optional here, since the base skips any view that is
        // missing.
        return R.layout.adsdk_layout_listitem_big_ad;
    }

    @Override
    public void applyPadding(AdInfo info) {
        super.applyPadding(info);
    }

    @Override
    public void bindViews(View currentView) {
        super.bindViews(currentView);
    }

    @Override
    public void resetViews() {
        super.resetViews();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    public AdListItemBigView(Context context) {
        super(context);
    }

    public AdListItemBigView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdListItemBigView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bindAd(AdData data) {
        super.bindAd(data);
    }

}
