/*
 * Ad view for a one-tap result page whose entry animation is triggered by a CurtainView. When
 * onReach fires, the image is revealed in a circle while the icon and download area slide and fade
 * in. bindViews finds the curtain and download area, so setCurtainReachListener must run after it
 * for the listener to attach.
 */
package com.cmcm.ad.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.bitmapcache.AsyncImageView;
import com.cmcm.ad.ui.view.base.BaseCmAdView;
import com.cmcm.ad.ui.view.widget.CurtainView;

import com.ads.sdk.data.AdData;
import sdk.ad.core.ui.view.config.AdInfo;

/**
 * 一键加速结果页广告View
 *
 */
public class OneTapAdView extends BaseCmAdView implements CurtainView.ReachListener{

    public CurtainView curtainView;
    public View downloadLayout;
    public AsyncImageView asyncImageView;


    public OneTapAdView(Context context) {
        super(context);
    }

    @Override
    public int getChildLayout() {
        return R.layout.adsdk_layout_ad_one_tap;
    }

    @Override
    public void applyPadding(AdInfo adInfo) {
        super.applyPadding(adInfo);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        curtainView = (CurtainView) view.findViewById(R.id.acc_onetap_res_ad_curtain);
        downloadLayout = (View) view.findViewById(R.id.acc_onetap_result_ad_dl_layout);
    }

    /**
     * 展开图片
     */
    public final void circularRevealView(View view) {
        // Skips null or GONE views. On API 20 or lower it also stops after clearAnimation, because
        // circular reveal needs API 21.
        if (view == null || view.getVisibility() == View.GONE) {
            return;
        }
        view.clearAnimation();
        if (Build.VERSION.SDK_INT <= 20) {
            return;
        }
        // The reveal grows from the bottom center, with the view's diagonal as the final radius. A
        // 300 by 400 view uses center (150, 400) and radius 500, which covers every corner.
        int cx = view.getWidth() / 2;
        int cy = view.getHeight();
        float finalRadius = (float) Math.hypot(view.getWidth(), view.getHeight());

        Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, finalRadius);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setDuration(400L);
        anim.start();
    }

    /**
     * 控制图片，渐现，平移动画
     *
     * @param isLeft 往右或左平移
     */
    public final void animateSlideAndFade(View view, boolean isLeft) {
        if (view == null || view.getVisibility() == View.GONE) {
            return;
        }
        view.clearAnimation();
        // With isLeft the peak offset is minus half the left padding; otherwise it is plus half
        // the right padding. A left padding of 20 moves the view 0, then -10, then back to 0.
        int margin = view.getPaddingLeft();
        if (isLeft) {
            margin = -margin / 2;
        } else {
            margin = view.getPaddingRight() / 2;
        }

        Animator animator = ObjectAnimator.ofFloat(view, "translationX", new float[]{0f, margin, 0f});
        TimeInterpolator deceler = new AccelerateInterpolator();
        animator.setInterpolator(deceler);
        animator.setDuration(400L);
        animator.setStartDelay(300L);

        Animator animatorAlpha;
        // ImageViews fade imageAlpha from 0 to 255, so only the drawable fades; other views fade
        // their whole alpha from 0 to 1. Both animators share the 400 ms duration and 300 ms
        // delay, so slide and fade run together.
        if (view instanceof ImageView) {
            animatorAlpha = ObjectAnimator.ofInt(view, "imageAlpha", new int[]{0, 0xFF});
        } else {
            animatorAlpha = ObjectAnimator.ofFloat(view, "alpha", new float[]{0f, 1f});
        }
        animatorAlpha.setInterpolator(deceler);
        animatorAlpha.setDuration(400L);
        animatorAlpha.setStartDelay(300L);

        animator.start();
        animatorAlpha.start();
    }

    @Override
    public void onReach() {
        startEntryAnimation();
    }

    public void startEntryAnimation() {
        circularRevealView(asyncImageView);

        animateSlideAndFade(appIconView, true);

        animateSlideAndFade(downloadLayout, false);

    }

    @Override
    public void bindAd(AdData adData) {
        super.bindAd(adData);
    }

    public void setCurtainReachListener(CurtainView.ReachListener listener) {
        // Does nothing until bindViews has found the curtain.
        if (curtainView != null) {
            curtainView.setReachListener(listener);
        }
    }

}
