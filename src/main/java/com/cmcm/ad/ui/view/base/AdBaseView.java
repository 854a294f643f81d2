/*
 * Abstract base for ad views held in a native ad container. The constructor inflates the subclass
 * layout. bindData then clears the old click wiring, lets the subclass reset and fill its views,
 * and wires click and touch listeners over the whole tree. For click-registrable ads it also hands
 * every view to the ad. Clicks and touches are forwarded to the bound ad and reported through the
 * ad cache with event codes. Show and detach tell the ad it became visible or hidden. The
 * lifecycle callbacks are empty hooks, and string commands can set the notRecycle flag.
 */
package com.cmcm.ad.ui.view.base;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alterel.pluginscommonlib.LayoutInflaterUtils;
import com.alterel.pluginscommonlib.PluginEnv;
import com.ads.sdk.ui.detail.view.DetailPageView;
import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ui.IAdOperatorListener;
import com.cm.plugincluster.ad.ui.IAdResPrepareListener;
import com.cm.plugincluster.ad.ui.IAdView;
import com.cm.plugincluster.ad.ui.IAdViewStyle;
import com.cm.plugincluster.spec.CommanderManager;
import com.cmcm.ad.R;
import com.cmcm.ad.common.log.AdLog;
import com.cmcm.ad.core.AdCacheManager;
import com.cmcm.ad.core.cache.AdCache;
import com.cmcm.ad.data.dataProvider.adlogic.ads.ClickRegistrableAd;
import com.cmcm.ad.data.dataProvider.adlogic.ads.PlacementAd;
import com.cmcm.ad.ui.view.widget.CycleViewPager;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

public abstract class AdBaseView extends NativeAdContainer implements View.OnClickListener, View.OnTouchListener, IAdView, DetailPageView {
    /**
     * bindData assigns this field, and it stays null until then. Most methods here check it for
     * null before use.
     */
    public IAd ad;
    public IAdOperatorListener operatorListener;
    protected IAdResPrepareListener resPrepareListener;
    /**
     * Starts as true. The not_recycle command in cmdCommon, which setExtra and setParam also
     * reach, overwrites it.
     */
    protected boolean notRecycle = true;

    public abstract void bindAdData(IAd iAd);

    public abstract void bindViews(View view);

    public abstract int getLayoutId();

    public abstract void resetViews();

    public abstract void setAdViewListener();

    public AdBaseView(Context context) {
        this(context, null);
    }

    public AdBaseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation runs inside this constructor. A subclass's getLayoutId and bindViews therefore
        // run before the subclass's own field initialisers and constructor body. A field set in
        // bindViews that also has an initialiser would be overwritten afterwards.
        inflateView(context);
    }

    protected void inflateView(Context context) {
        View inflatedView = null;
        try {
            // Inflating with a null parent drops the layout root's own layout params. The result
            // is added as a single child with the container's default params.
            inflatedView = LayoutInflaterUtils.getInflater(context, getClass().getClassLoader()).inflate(getLayoutId(), null);
        } catch (Throwable thr) {
            // notify the host, then retry once
            CommanderManager.invokeCommandExpNull(1048682, PluginEnv.getContext());
            try {
                inflatedView = LayoutInflaterUtils.getInflater(context, getClass().getClassLoader()).inflate(getLayoutId(), null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // If both attempts fail, nothing is added and bindViews is never called, so the subclass's
        // view references stay unset.
        if (inflatedView != null) {
            addView(inflatedView);
            bindViews(inflatedView);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public View getTipView() {
        return null;
    }

    @Override
    public final void bindData(IAd ad) {
        this.ad = ad;
        clearClickListeners(this);
        resetViews();
        bindAdData(ad);
        setClickListeners(this, this, this);
        setAdViewListener();
        // Only a ClickRegistrableAd gets its own click registration. It receives this view plus
        // every descendant, collected fresh on each bind.
        if (this.ad instanceof ClickRegistrableAd) {
            registerNativeClickViews();
        }
        // onPostBind is skipped when the ad's source type is 5.
        if (this.ad.getAdSourceType() != 5) {
            onPostBind();
        }
    }

    protected void onPostBind() {
    }

    @Override
    public IAd getBindAd() {
        return this.ad;
    }

    @Override
    public void setAdOperatorListener(IAdOperatorListener listener) {
        this.operatorListener = listener;
        // A listener is forwarded with command 8 only if an ad is already bound. bindData does not
        // forward it later, so setting the listener before binding leaves the ad without it.
        if (this.ad != null) {
            this.ad.cmdCommon(8, this.operatorListener);
        }
    }

    @Override
    public IAdOperatorListener getAdOperatorListener() {
        return this.operatorListener;
    }

    @Override
    public void setAdResPrepareListener(IAdResPrepareListener listener) {
        this.resPrepareListener = listener;
    }

    @Override
    public IAdResPrepareListener getAdResPrepareListener() {
        return this.resPrepareListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AdLog.debug("AdBaseView", "onAttachedToWindow:" + getClass().getName());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AdLog.debug("AdBaseView", "onDetachedFromWindow:" + getClass().getName());
        // Every detach from the window tells the bound ad it is no longer shown, even if show was
        // never called.
        if (this.ad != null) {
            AdLog.debug("AdBaseView", "unregist ad view:" + this.ad.getAdTitle());
            this.ad.onAdUnShow();
        }
    }

    @Override
    public void show() {
        if (this.ad != null) {
            this.ad.onAdShow(this);
        }
        // reportAdEvent returns early without an ad, so calling show with no ad bound reports
        // nothing.
        reportAdEvent(3);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void doAnimation() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPageScroll() {
    }

    @Override
    public void onPageScrollEnd() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public Object cmdCommon(Object... params) {
        // Only a non-null String first entry is looked at. The not_recycle command needs a second
        // entry. If that entry is not a Boolean, the flag stays unchanged. Every path returns
        // null.
        if (!(params == null || params[0] == null || !(params[0] instanceof String))) {
            String cmd = (String) params[0];
            if ("not_recycle".equals(cmd) && (params[1] instanceof Boolean)) {
                this.notRecycle = (Boolean) params[1];
            }
        }
        return null;
    }

    protected void reportAdEvent(int dotEvent) {
        if (this.ad != null) {
            AdCache adCache = AdCacheManager.getInstance().getAdCache();
            if (adCache != null) {
                String posId = this.ad.getPosId();
                int showType = this.ad.getShowType();
                // Content type defaults to 1 and becomes 2 when the cover URL ends in gif. For
                // example, a.gif gives 2, while a.png or an empty URL gives 1. The check is
                // case-sensitive, so a.GIF gives 1.
                int contentType = 1;
                String adCoverImageUrl = this.ad.getAdCoverImageUrl();
                if (!TextUtils.isEmpty(adCoverImageUrl) && adCoverImageUrl.endsWith("gif")) {
                    contentType = 2;
                }
                adCache.report(posId, showType, contentType, dotEvent, this.ad);
            }
        }
    }

    public void setClickListeners(@NonNull View child, @NonNull View.OnClickListener clickListener, @Nullable View.OnTouchListener touchListener) {
        // Nothing is wired when no ad is bound or the ad is a PlacementAd. A CycleViewPager gets
        // no listeners, and neither do its children, because the recursion stops there.
        if (this.ad != null && !(this.ad instanceof PlacementAd) && !(child instanceof CycleViewPager)) {
            child.setOnClickListener(clickListener);
            child.setOnTouchListener(touchListener);
            if (child instanceof ViewGroup) {
                ViewGroup parentView = (ViewGroup) child;
                for (int n = 0; n < parentView.getChildCount(); n++) {
                    setClickListeners(parentView.getChildAt(n), clickListener, touchListener);
                }
            }
        }
    }

    public void clearClickListeners(@NonNull View child) {
        // Clearing has none of those exclusions and walks the whole tree. Each view is marked not
        // clickable here, and a later setOnClickListener call in setClickListeners makes it
        // clickable again.
        child.setOnClickListener(null);
        child.setClickable(false);
        child.setOnTouchListener(null);
        if (child instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) child;
            for (int n = 0; n < parentView.getChildCount(); n++) {
                clearClickListeners(parentView.getChildAt(n));
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (this.ad != null) {
            // The ad is told of the click first. A view tagged with the adsdk_download_download string
            // reports event 5, any other view reports 4. The operator listener then gets operation
            // 0.
            this.ad.onAdClick(null);
        }
        boolean clickHandled = false;
        Object viewTag = view.getTag();
        if (viewTag != null && (viewTag instanceof String)) {
            String tagStr = (String) viewTag;
            // The tag is compared with the current resource string. It only matches if it was set
            // from the same resource in the same locale.
            if (getResources().getString(R.string.adsdk_download_download).equals(tagStr)) {
                reportAdEvent(5);
                clickHandled = true;
            }
        }
        if (!clickHandled) {
            reportAdEvent(4);
        }
        IAdOperatorListener operatorListener = getAdOperatorListener();
        if (operatorListener != null) {
            operatorListener.onAdOperator(0, getView(), this.ad);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x;
        int y;
        // Action 0 is ACTION_DOWN and action 1 is ACTION_UP. Their coordinates, relative to the
        // touched view, go to the ad as commands 5 and 6. Returning false lets the click listener
        // still fire.
        switch (event.getAction()) {
            case 0:
                x = (int) event.getX();
                y = (int) event.getY();
                if (this.ad != null) {
                    this.ad.cmdCommon(5, x, y);
                    break;
                }
                break;
            case 1:
                x = (int) event.getX();
                y = (int) event.getY();
                if (this.ad != null) {
                    this.ad.cmdCommon(6, x, y);
                    break;
                }
                break;
        }
        return false;
    }

    protected List<View> collectClickableViews() {
        List<View> list = new ArrayList<>(10);
        collectChildViews(this, list);
        return list;
    }

    private void registerNativeClickViews() {
        if (this.ad != null) {
            ((ClickRegistrableAd) this.ad).registerClickViews(getContext(), this, null, collectClickableViews(), new NativeClickCallback(this));
        }
    }

    private void collectChildViews(View parentView, List<View> outList) {
        // Views are collected in pre-order: each parent is added before its children, starting
        // with this view itself. A null parent or a null list adds nothing.
        if (parentView != null && outList != null) {
            outList.add(parentView);
            if (parentView instanceof ViewGroup) {
                ViewGroup parentGroup = (ViewGroup) parentView;
                for (int n = 0; n < parentGroup.getChildCount(); n++) {
                    collectChildViews(parentGroup.getChildAt(n), outList);
                }
            }
        }
    }

    @Override
    public void setExtra(String key, Object value) {
        // setExtra and setParam both lead into cmdCommon, so not_recycle is the only key that has
        // any effect here.
        cmdCommon(key, value);
    }

    @Override
    public void setParam(String key, Object value) {
        cmdCommon(key, value);
    }

    /** A page's style for the view; the views here keep their own. */
    public void changeAdStyle(IAdViewStyle adViewStyle) {
    }
}
