package com.ads.sdk.data;

import android.view.View;

import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ui.IAdOperatorListener;
import com.cmcm.ad.common.log.AdLog;

/**
 * One ad as the app's screens and ad views use it: its position, texts, images, kind and source,
 * and the style or template its view is made with.
 */
public class AdData implements IAd {
    protected String posId;
    protected String title;
    protected String desc;
    protected String iconUrl;
    protected String imageUrl;
    protected int adType;
    protected int sourceType;
    protected int style;
    protected int template;
    protected boolean shown;
    protected IAdOperatorListener operatorListener;

    public AdData(String posId, String title, String desc) {
        this.posId = posId;
        this.title = title;
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getAdType() {
        return adType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getPositionKey() {
        return posId;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public boolean isShown() {
        return shown;
    }

    @Override
    public String getPosId() {
        return posId;
    }

    @Override
    public int getAdSourceType() {
        return sourceType;
    }

    @Override
    public String getAdTitle() {
        return title;
    }

    @Override
    public int getShowType() {
        return adType;
    }

    @Override
    public String getAdCoverImageUrl() {
        return imageUrl;
    }

    @Override
    public void onAdShow(View view) {
        shown = true;
    }

    @Override
    public void onAdUnShow() {
    }

    @Override
    public void onAdClick(View view) {
        AdLog.info("AdData", "click " + posId + " " + title);
    }

    /** Command 8 hands the ad its operator listener. */
    @Override
    public Object cmdCommon(Object... params) {
        if (params != null && params.length >= 2 && Integer.valueOf(8).equals(params[0])) {
            operatorListener = (IAdOperatorListener) params[1];
        }
        return null;
    }

    /** The ad's key in reports: its position and title. */
    public String getKey() {
        return posId + ":" + title;
    }

    /** The ad's extra text in reports: its description. */
    public String getExtra() {
        return desc;
    }
}
