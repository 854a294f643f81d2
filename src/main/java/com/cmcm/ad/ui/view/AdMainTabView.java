/*
 * Shows an ad as a centered square icon for a main tab slot, with the square's dp size chosen from
 * the screen width. applyPadding reads AdInfo extras that set the GIF play count on the base image
 * behavior and the oldHostVer flag. That flag decides whether onWindowVisibilityChanged calls
 * show(). Click binding is replaced by a direct event to the listener, and updateLayoutByType
 * installs the tab's default icon.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;
import com.special.base.application.BaseApplication;

import com.ads.sdk.data.AdData;
import lib.adsdk.core.impl.image.loader.GifAdImage;
import sdk.ad.core.ui.view.config.AdInfo;
import lib.common.util.ScreenUtils;

/**
 * 主页tab位广告的view
 */
public class AdMainTabView extends BaseCmAdView {
	public final String gifPlayCountKey = "main_tab_ad_gif_playcount";
	public final String hostVerKey = "main_tab_ad_old_host_ver";
	
	public final float largeSizeDp = 46f;
	public final float mediumSizeDp = 44f;
	public final float smallSizeDp = 32f;
	/**
	 * Starts as true and changes only when a Boolean is stored under hostVerKey. While it is true,
	 * each time the window turns visible the view calls show().
	 */
	public boolean oldHostVer = true;
	
	public AdMainTabView(Context context) {
		super(context);
	}

	public AdMainTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdMainTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void initView(Context context) {
		RelativeLayout rl = new RelativeLayout(context);
		// A width of 1080 px or more gives 46 dp, 720 to 1079 gives 44 dp, and anything narrower
		// gives 32 dp. At density 3, 46 dp becomes 138 px for both width and height.
		float viewdp = getViewDP();
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				viewdp, r.getDisplayMetrics());
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams((int)px, (int)px);
		rl.setLayoutParams(rllp);
		rllp.addRule(RelativeLayout.CENTER_IN_PARENT);

		View view = null;
		try {
			// Inflating with rl as root attaches the layout to rl and returns rl, so view is the
			// sized square container. One retry is made if the first inflate throws; a second
			// failure leaves view null and nothing is added.
			view = LayoutInflater.from(context).inflate(getChildLayout(), rl);
		} catch (Throwable e) {
			try {
				view = LayoutInflater.from(context).inflate(getChildLayout(), rl);
			} catch (Throwable ex) {
				ex.printStackTrace();
			}
		}

		if (view == null) {
			return;
		}
		addView(view);
		bindViews(view);
	}
	
	private float getViewDP() {
		int width = ScreenUtils.getScreenWidth(BaseApplication.getAppContext());
		if (width >= 1080) {
			return largeSizeDp;
		} else if (width >= 720) {
			return mediumSizeDp;
		} else {
			return smallSizeDp;
		}
	}

	@Override
	public int getChildLayout() {
		return R.layout.adsdk_layout_ad_main_tab_view;
	}

	@Override
	public void applyPadding(AdInfo adinfo) {
		super.applyPadding(adinfo);
		if (adinfo == null) {
			return;
		}
		setPlayGifCount(adinfo);
		setHostVer(adinfo);
	}
	
	private void setPlayGifCount(AdInfo adinfo) {
		Object obj = adinfo.getExtra(gifPlayCountKey);
		if (obj != null 
				&& obj instanceof Integer
				&& behavior instanceof GifAdImage
				&& behavior != null) {
			((GifAdImage)behavior).setPlayCount(((Integer)obj).intValue());
		}
	}
	
	private void setHostVer(AdInfo adinfo) {
		Object obj = adinfo.getExtra(hostVerKey);
		if (obj != null
				&& obj instanceof Boolean) {
			oldHostVer = (Boolean) obj;
		}
	}

	public void stopGifPlay() {
		try {
			if (behavior instanceof GifAdImage) {
				((GifAdImage)behavior).stopPlay();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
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
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void bindAd(AdData adData) {
		super.bindAd(adData);
	}

	@Override
	public void bindClickListeners() {
		// Replaces the base click binding. No child views are wired here; the listener is sent
		// event code 0 with this view and the current ad data.
		if (eventListener != null) {
			eventListener.onAdEvent(0, this, adData);
		}
	}

	@Override
	public void updateLayoutByType() {
		super.updateLayoutByType();
		if (behavior != null) {
			behavior
					.setDefaultImage(R.drawable.adsdk_ad_main_tab_default_icon);
		}
	}

	@Override
	public void onWindowVisibilityChanged(int visibility) {
		if (visibility == View.VISIBLE) {
			if (oldHostVer) {
				show();
			}
			// The GIF is stopped on every change to visible, whether or not show() ran.
			stopGifPlay();
		}
		super.onWindowVisibilityChanged(visibility);
	}
}
