/*
 * Supplies one gift-box ad slot's settings to AbstractGiftBoxAd: a fixed ad type and position id,
 * no view style, and the checks that decide whether an ad may load or be shown. getGiftTipView
 * hands out the loaded ad's tip view through the inherited mTipAd and mKey, recording each show
 * per position and key. Show-state changes are passed on to the GiftBoxManager singleton.
 */
package com.alterel.giftbox;

import android.content.Context;
import android.view.View;

import com.alterel.giftbox.manager.GiftBoxManager;
import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ui.IAdViewStyle;

public class GiftBoxTipAd extends AbstractGiftBoxAd {

    public GiftBoxTipAd(Context context) {
        super(context);
    }

    @Override
    protected int getAdType() {
        return 9;
    }

    @Override
    protected String getPosId() {
        return "3314301";
    }

    @Override
    protected IAdViewStyle getAdViewStyle(){
        return null;
    }

    @Override
    protected boolean canShowAd(IAd ad) {
        // An ad qualifies only when it is non-null, its original show type equals the configured
        // app show type, and it is outside the configured clicked interval for this position.
        return null != ad && ad.getOriginalAdShowType() == GiftBoxConfig.getAppShowType()
                && !GiftBoxUtils.isInClickedInterval(
                mContext, "3314301", ad, GiftBoxConfig.getAdClickedShowIntervalH());
    }

    @Override
    protected boolean canLoad() {
        boolean canLoad = false;
        // The checks run in order, and the first one that fails logs its reason and leaves the
        // result false.
        if (!GiftBoxConfig.canUseGiftBox()) {
            GiftBoxLog.log("can not use gift box, posId 3314301");
        } else if (GiftBoxConfig.isInNewUserInterval()) {
            GiftBoxLog.log("InNewUserInterval ,should not Load, posId 3314301");
        } else if (!GiftBoxUtils.isNetworkConnected(mContext)) {
            GiftBoxLog.log("no network ,should not Load, posId 3314301");
        } else if ("2g".equals(GiftBoxUtils.getNetworkType(mContext, ""))) {
            GiftBoxLog.log("2g network ,should not Load, posId 3314301");
        } else {
            canLoad = true;
        }
        return canLoad;
    }

    public View getGiftTipView() {
        View view = null;
        if (null != mTipAd) {
            if (null != mTipAd.getView() && View.VISIBLE == mTipAd.getView().getVisibility() && null != mKey) {
                long showTime = GiftBoxUtils.getLastShowTime(mContext, "3314301", mKey);
                long nowTime = System.currentTimeMillis();
                // the tip is shown at most once every 12 hours
                if (nowTime - showTime >= 43200000L) {
                    view = mTipAd.getTipView();
                    // The time is saved only when a tip view was really returned, so a null tip
                    // starts no new interval. For example, after a show at t=0, a call at
                    // 43,199,999 ms returns null and a call at 43,200,000 ms returns the view.
                    if (null != view) {
                        GiftBoxUtils.saveShowTime(mContext, "3314301", mKey);
                    }
                }
            }
        }
        return view;
    }

    @Override
    protected void onShowStateChanged(boolean isShow) {
        // Each show or hide of this slot is reported to the manager singleton.
        GiftBoxManager.getInstance().onShowStateChanged(isShow);
    }

}
