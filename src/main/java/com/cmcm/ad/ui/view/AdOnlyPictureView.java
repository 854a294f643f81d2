/*
 * Picture-only ad view that differs from BaseCmAdView only in the layout it supplies,
 * adsdk_layout_picture_ad. Every other override just delegates, so binding, resetting and clicks
 * behave exactly as the base defines them.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

import com.ads.sdk.data.AdData;

/**
 * 仅限图片广告View
 * 
 */
public class AdOnlyPictureView extends BaseCmAdView {
	public AdOnlyPictureView(Context context) {
		super(context);
	}

	public AdOnlyPictureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdOnlyPictureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int getChildLayout() {
		return R.layout.adsdk_layout_picture_ad;
	}

	@Override
	public void bindViews(View view) {
		super.bindViews(view);
	}

	@Override
	public void resetView() {
		super.resetView();
	}

	@Override
	public void bindAd(AdData adData) {
		super.bindAd(adData);
	}

	@Override
	public void bindClickListeners() {
		super.bindClickListeners();
	}
}
