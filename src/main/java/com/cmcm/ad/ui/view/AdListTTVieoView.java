/*
 * Video list-item ad view that binds its own child views instead of using the inherited ones.
 * bindAd stores the ad, clears the video container and fills in the title, description and tag. It
 * then adds the icon view into the container and, for ad type 27 while not paused, schedules a
 * VideoScheduleTask. onPause and onResume toggle paused, and onResume schedules a video if none is
 * scheduled, using the stored ad.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.bitmapcache.AsyncImageView;
import com.cmcm.ad.ui.view.base.AdBaseView;

import lib.ad.sdk.data.AdData;
import lib.ad.sdk.ui.util.AdTagResolver;
import lib.ad.sdk.ui.view.VideoScheduleTask;
import lib.ad.sdk.ui.view.style.AdInfo;
import lib.app.util.ViewUtils;
import lib.app.thread.handler.TaskRunner;

public class AdListTTVieoView extends AdBaseView {

    public AdData adData;
    /**
     * Set by onPause and cleared by onResume; it blocks scheduling in bindAd.
     */
    public boolean paused;

    public TextView appNameView;

    public TextView appDescView;

    public Button downloadButton;

    public ImageView tagView;

    public ImageView ignoredView;

    public FrameLayout videoContainer;

    /**
     * Reset to false on every bindAd and set to true once a task is posted.
     */
    public boolean videoScheduled;

    public AsyncImageView iconView;
    
    /**
     * Returns with no effect for a null frame; otherwise marks the video scheduled and posts the
     * task 200 ms later on the TaskRunner handler. Synchronized on this view.
     */
    public final synchronized void scheduleVideo(FrameLayout videoFrame, AdData data) {

        if (videoFrame == null) {
            return;
        }
        videoScheduled = true;
        TaskRunner.getHandler().postDelayed(new VideoScheduleTask(this, data, videoFrame), 200L);
    }

    /**
     * Ignores AdInfo styling entirely; resetViews and onDestroy are also empty.
     */
    @Override
    public void applyPadding(AdInfo info) {
        /** do -noting */
    }

    public AdListTTVieoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AdListTTVieoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdListTTVieoView(Context context) {
        super(context);
    }

    /**
     * Expects a non-null currentView; unlike the list-item base, there is no null check.
     */
    @Override
    public void bindViews(View currentView) {
        appNameView = (TextView) currentView.findViewById(R.id.app_name);
        appDescView = (TextView) currentView.findViewById(R.id.app_desc);
        downloadButton = (Button) currentView.findViewById(R.id.btn_download);
        tagView = (ImageView) currentView.findViewById(R.id.cm_ad_tag);
        ignoredView = (ImageView) currentView.findViewById(R.id.ignored);
        videoContainer = (FrameLayout) currentView.findViewById(R.id.tt_video_view);
        iconView = (AsyncImageView) currentView.findViewById(R.id.app_s_icon);
    }
    /**
     * Uses the ad stored by bindAd, so it must run after adData is set. The placeholder goes in
     * first in both branches; the remote icon replaces it only when the URL is non-empty.
     */
    public void loadIcon() {
        String icon = adData.getIconUrl();
        if(iconView != null){
            if (!TextUtils.isEmpty(icon)) {
                iconView.setImageResource(R.drawable.adsdk_market_subject_grid_default);
                iconView.loadImage(icon);
            } else {
                iconView.setImageResource(R.drawable.adsdk_market_subject_grid_default);
            }
        }
        videoContainer.addView(iconView);
    }
    @Override
    public void resetViews() {
        /** do-nothing */
    }

    @Override
    public void bindAd(AdData adItem) {
        this.adData = adItem;
        videoScheduled = false;
        //clean previous video
        if (videoContainer != null) {
            videoContainer.removeAllViews();
        }
        // Reads the ad through the field just set, so adItem must not be null.
        String title = adData.getTitle();
        if (TextUtils.isEmpty(title)) {
            ViewUtils.setVisibility(appNameView, View.GONE);
        } else {
            if (appNameView != null) {
                appNameView.setText(title);
                ViewUtils.setVisibility(appNameView, View.VISIBLE);
            }
        }
        String desc = adData.getDesc();
        if (TextUtils.isEmpty(desc)) {
            ViewUtils.setVisibility(appDescView, View.GONE);
        } else {
            if (appDescView != null) {
                appDescView.setText(desc);
                ViewUtils.setVisibility(appDescView, View.VISIBLE);
            }
        }
        if (tagView != null) {
            int resId = AdTagResolver.getTagResource(adItem);
            tagView.setImageResource(resId);
        }
        videoContainer.removeAllViews();
        int adType = adItem.getAdType();
        loadIcon();
        if (adType == 27 && !paused) {
            scheduleVideo(videoContainer, adItem);
        }
    }

    @Override
    public void onDestroy() {
        /* do-nothing */
    }

    @Override
    public void onPause() {
        paused = true;
    }

    @Override
    public void onResume() {
        paused = false;
        // Schedules for whatever ad was last bound, without the ad type check that bindAd applies.
        if (!videoScheduled) {
            scheduleVideo(videoContainer, adData);
        }
    }

    @Override
    public void bindClickListeners() {
    }

    @Override
    public int getChildLayout() {
        return R.layout.adsdk_layout_listitem_tt_video_ad;
    }

}
