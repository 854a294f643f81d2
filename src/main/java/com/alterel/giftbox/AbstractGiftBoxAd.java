package com.alterel.giftbox;

import android.content.Context;
import android.view.View;

import com.ads.sdk.AdManager;
import com.ads.sdk.data.AdData;
import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ui.IAdOperatorListener;
import com.cm.plugincluster.ad.ui.IAdViewStyle;
import com.cmcm.ad.ui.view.AdCircleGiftBoxView;

/**
 * A gift-box ad slot: when it may load, it takes an ad of its position from the ad cache, shows it
 * in the gift-box view when the ad may be shown, and records a click so that the same ad stays
 * hidden for the clicked interval.
 */
public abstract class AbstractGiftBoxAd implements IAdOperatorListener {
    protected final Context mContext;
    protected AdCircleGiftBoxView mTipAd;
    protected String mKey;

    public AbstractGiftBoxAd(Context context) {
        mContext = context;
    }

    protected abstract int getAdType();

    protected abstract String getPosId();

    protected abstract IAdViewStyle getAdViewStyle();

    protected abstract boolean canShowAd(IAd ad);

    protected abstract boolean canLoad();

    protected abstract void onShowStateChanged(boolean isShow);

    /** The gift-box view with an ad bound, or null when none may load or be shown. */
    public View loadAdView() {
        if (!canLoad()) {
            return null;
        }
        AdData ad = AdManager.getInstance().loadAd(getPosId(), null, true);
        if (!canShowAd(ad)) {
            GiftBoxLog.log("no ad to show, posId " + getPosId());
            return null;
        }
        mTipAd = new AdCircleGiftBoxView(mContext);
        mTipAd.bindData(ad);
        mTipAd.changeAdStyle(getAdViewStyle());
        mTipAd.setAdOperatorListener(this);
        mKey = GiftBoxUtils.keyOf(ad);
        onShowStateChanged(true);
        return mTipAd.getView();
    }

    @Override
    public void onAdOperator(int operation, View view, IAd ad) {
        if (operation == 0 && ad != null) {
            GiftBoxUtils.saveClickTime(mContext, getPosId(), ad);
        }
    }
}
