/*
 * Small-image ad card whose only own choices are its layout, an ignore-menu layout, ignore text
 * taken from application resources, a hidden download option and a menu x offset.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;
import com.special.base.application.BaseApplication;

import lib.app.util.DensityUtils;

/**
 * @Description 小图样式
 */
public class AdFuncSaverSmallView extends BaseCmAdView {

    @Override
    public int getChildLayout() {
        return R.layout.adsdk_layout_ad_func_saver_smallcard;
    }

    @Override
    public CharSequence getPopupIgoreText() {
        // The text is read from the application-wide resources rather than this view's context.
        return BaseApplication.getInstance().getResources().getString(R.string.adsdk_func_saver_ad_igore);
    }

    @Override
    public int getMenuLayout() {
        return R.layout.adsdk_func_ad_ignore_view;
    }

    @Override
    public boolean shouldShowDownload() {
        return false;
    }

    @Override
    public int getMenuXOffest() {
        // The -40 dp offset becomes pixels at the device density, for example -120 px at a density
        // of 3.
        return DensityUtils.dipToPx(BaseApplication.getInstance(), -40.0F);
    }

    public AdFuncSaverSmallView(Context context) {
        super(context);
    }

    public AdFuncSaverSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdFuncSaverSmallView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
