/*
 * Gift-box ad view that adds a close icon and lets AdInfo set how many times a GIF plays.
 * applyPadding passes a non-null AdInfo to showGiftBox, which reads the extra stored under
 * pageKey. It hands that value to the inherited behavior only when the behavior is a
 * GifMediaStyle. Static accessors expose the inherited listener and ad fields of a given view.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

import com.ads.sdk.data.AdData;
import com.cm.plugincluster.ad.ui.IAdOperatorListener;
import lib.ad.sdk.ui.view.GiftBoxClickListener;
import lib.adsdk.core.ui.render.style.GifMediaStyle;
import sdk.ad.core.ui.view.config.AdInfo;

/**
 * @Description 问答礼盒
 */
public class AdGiftBoxView extends BaseCmAdView{
    public ImageView closeIcon;
    public final String pageKey = "main_new_gift_box_page";//use this key to get expected value for behavior.

    public AdGiftBoxView(Context context) {
        super(context);
    }

    @Override
    public int getChildLayout() {
        return R.layout.adsdk_layout_ad_gift_box_view;
    }

    @Override
    public void applyPadding(AdInfo info) {
        super.applyPadding(info);
        if (info != null) {
            showGiftBox(info);
        }
    }

    @Override
    public void bindViews(View currentView) {
        super.bindViews(currentView);
        // Searches this view's own hierarchy rather than currentView.
        closeIcon = (ImageView) findViewById(R.id.iv_ad_close_icon);
    }

    @Override
    public void resetViews() {
        super.resetViews();
    }

    @Override
    public void bindClickListeners() {
        // Does not call the inherited binding; without a close icon no listener is set at all.
        if (closeIcon == null) {
            return;
        }
        closeIcon.setOnClickListener(new GiftBoxClickListener(this));
    }

    public AdGiftBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdGiftBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bindAd(AdData data) {
        super.bindAd(data);
    }

    /**
     * Sets the play count only when the extra is an Integer and behavior is a GifMediaStyle;
     * otherwise it does nothing. instanceof already rejects null.
     */
    public final void showGiftBox(AdInfo info) {
        // An Integer of 3 under pageKey makes the GIF play count 3; the value is passed through
        // without any range check.
        Object object = info.getExtra(pageKey);
        if (object != null && (object instanceof Integer)) {
            if (behavior instanceof GifMediaStyle) {
                ((GifMediaStyle)behavior).setPlayCount((Integer)object);
            }
        }
    }

    /**
     * The argument must not be null; each accessor reads a field directly.
     */
    public static IAdOperatorListener getAdInfo(AdGiftBoxView view) {
        return view.operatorListener;
    }
    public static AdData getAdData(AdGiftBoxView view) {
        return view.adInfo;
    }
    public static IAdOperatorListener getAdInfoCopy(AdGiftBoxView view) {
        return view.operatorListener;
    }
}
