/*
 * Binds an AdData to an inflated ad card. bindAdData stores the ad in adInfo and calls bindAd,
 * which fills the title, description, icon, ad tag and download button, registers impression
 * tracking, and then picks one of three media areas through updateLayoutByType. The chosen
 * AdMediaStyle is kept in behavior and receives show, pause, resume and destroy calls from the
 * view's lifecycle overrides. bindViews must run before binding so the view fields are set. Most
 * later steps null-check those fields, so a layout may leave any of them out. A small popup menu
 * with an ignore button is created lazily and toggled from an anchor view.
 */
package com.cmcm.ad.ui.view.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.bitmapcache.AsyncImageView;
import com.cmcm.ad.ui.view.widget.GifImageView;
import com.special.base.application.BaseApplication;

import com.ads.sdk.data.AdData;
import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ui.IAdOperatorListener;
import lib.adsdk.core.source.provider.cm.model.ImpressionAd;
import lib.adsdk.core.source.provider.cm.model.NativeAd;
import lib.adsdk.core.ui.render.DownloadButtonHelper;
import lib.adsdk.core.ui.render.style.AdMediaStyle;
import lib.adsdk.core.ui.render.style.ExternalVideoMediaStyle;
import lib.adsdk.core.ui.render.style.GifMediaStyle;
import lib.adsdk.core.ui.render.style.ImageMediaStyle;
import lib.adsdk.core.ui.render.style.VideoMediaStyle;
import lib.adsdk.core.ui.render.style.ViewImageMediaStyle;
import lib.adsdk.core.ui.tag.AdTagUtils;
import sdk.ad.core.ui.view.config.AdInfo;
import lib.adsdk.core.ui.view.impression.ImpressionTracker;
import lib.adsdk.core.ui.view.listener.CloseClickListener;
import lib.adsdk.core.ui.view.listener.IgnoreClickListener;
import lib.adsdk.core.ui.view.listener.ImpressionListener;
import lib.adsdk.core.ui.view.listener.MuteClickListener;
import lib.adsdk.core.ui.view.listener.ReplayClickListener;
import lib.adsdk.core.ui.view.widget.MenuPopupWindow;
import lib.common.util.DensityUtils;
import lib.common.util.ViewUtils;
import lib.common.util.device.SystemUtils;

public class BaseCmAdView extends AdBaseView {
	public TextView appNameView;
	public TextView appDescView;
	public AsyncImageView appIconView;
	public Button downloadButton;
	public ImageView closeView;
	public ImageView adTagView;

	public RelativeLayout imageAdLayout;
	public ImageView appBgView;

	public RelativeLayout gifAdLayout;
	public GifImageView bigGifView;

	public RelativeLayout videoAdLayout;
    public AsyncImageView videoBgView;
    public ImageView muteView;
	public RelativeLayout videoLayout;

    public ImageView replayIcon;
	public LinearLayout replayLayout;

	/**
	 * Created on the first download-button bind and reused for later binds; released in onDestroy.
	 */
	public DownloadButtonHelper downloadHelper;
	/**
	 * The last ad that bindAd finished with. bindAd compares against it to skip rebinding the same
	 * non-null ad, and onDestroy clears it.
	 */
	public AdData boundAd;
	/** The ad being bound and shown. */
	public AdData adInfo;

	/**
	 * Built lazily by showMenu. It stays null if createMenuPopup returns null, and the next
	 * showMenu then tries again.
	 */
	public MenuPopupWindow menuPopup;
	/**
	 * Media style for the current ad type, replaced on every layout update. It may be null, in
	 * which case show, pause and resume leave the media alone.
	 */
	public AdMediaStyle behavior;

	public BaseCmAdView(Context context) {
		super(context);
	}

	public BaseCmAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseCmAdView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Returns 0 here and getLayoutId returns this value, so a concrete card supplies its layout by
	 * overriding this method.
	 */
	public int getChildLayout() {
		return 0;
	}

	@Override
	public void bindViews(View view) {
		// Each lookup yields null when the inflated layout lacks that id, which is why the binding
		// and listener code checks these fields before use.
		appNameView = (TextView) view.findViewById(R.id.app_name);
		appDescView = (TextView) view.findViewById(R.id.app_desc);
		appIconView = (AsyncImageView) view.findViewById(R.id.app_s_icon);
		downloadButton = (Button) view.findViewById(R.id.btn_download);
		adTagView = (ImageView) view.findViewById(R.id.cm_ad_tag);
		closeView = (ImageView) view.findViewById(R.id.ignored);
		imageAdLayout = (RelativeLayout) view.findViewById(R.id.image_ad_layout);
		gifAdLayout = (RelativeLayout) view.findViewById(R.id.gif_ad_layout);
        videoAdLayout = (RelativeLayout) view.findViewById(R.id.video_ad_layout);
		videoLayout = (RelativeLayout) view.findViewById(R.id.video_layout);
        videoBgView = (AsyncImageView) view.findViewById(R.id.video_ad_bg);
		muteView = view.findViewById(R.id.mute);
		appBgView = (ImageView) view.findViewById(R.id.app_bg);
		bigGifView = (GifImageView) view.findViewById(R.id.app_big_gif_icon);

        replayLayout = view.findViewById(R.id.ll_adsdk_video_ad_replay);
        replayIcon = view.findViewById(R.id.iv_adsdk_video_ad_replay);
	}

	/**
	 * Static accessor to the popup, which is null until showMenu has created one.
	 */
	public static MenuPopupWindow getMenuPopup(BaseCmAdView view) {
		return view.menuPopup;
	}

	/**
	 * Creates the popup on first use and then toggles it, so repeated calls alternate between
	 * showing and dismissing.
	 */
	public void showMenu(View srcView) {
		if (menuPopup == null) {
			menuPopup = createMenuPopup();
		}

		toggleMenu(srcView);
	}

	public void toggleMenu(View anchorView) {
		if (menuPopup == null) {
			return;
		}

		if (anchorView == null) {
			return;
		}

		Context context = anchorView.getContext();
		if (context == null) {
			return;
		}

		// Only an Activity context can be checked for finishing; any other context skips the check
		// and goes on to show or dismiss.
		Activity activity = null;

		if (context instanceof Activity) {
			activity = (Activity) context;
		}

		// Returns rather than attaching a popup window to an Activity that is already finishing.
		if (activity != null && activity.isFinishing()) {
			return;
		}

		// An open popup is dismissed; a closed one drops down below the anchor, shifted
		// horizontally by getMenuXOffest pixels.
		if (menuPopup.isShowing()) {
			menuPopup.dismiss();
		} else {
			menuPopup.showAsDropDown(anchorView, getMenuXOffest(), 0);
		}
	}

	public void bindClickListeners() {

		// Close, mute and replay handlers each receive this view; any control missing from the
		// layout is skipped.
		if (closeView != null) {
			closeView.setOnClickListener(new CloseClickListener(this));
		}

		if (null != muteView) {
			muteView.setOnClickListener(new MuteClickListener(this));
		}

		if (null != replayIcon) {
            replayIcon.setOnClickListener(new ReplayClickListener(this));
        }
	}

	public void updateLayoutByType() {
		// Destroys the previous style before a new one is built for the current adInfo, so two
		// styles never stay attached at once.
		if (behavior != null) {
			behavior.destroy();
			behavior = null;
		}
		// Type 4 takes the video path, 3 the GIF path, and any other value the static image path.
		// For example, type 3 shows gifAdLayout and bigGifView and hides the rest. Sibling layouts
		// become INVISIBLE and keep their space, while the inner media views become GONE.
		int adType = adInfo.getAdType();
		switch (adType) {
		case 4:
			// The style is built before the visibility calls, so visibility set in this branch
			// overrides what the apply method set; videoBgView ends VISIBLE for type 4 although
			// applyVideoStyle set it GONE.
			applyVideoStyle();
			ViewUtils.setVisibility(videoAdLayout, VISIBLE);
			ViewUtils.setVisibility(imageAdLayout, INVISIBLE);
			ViewUtils.setVisibility(gifAdLayout, INVISIBLE);
			ViewUtils.setVisibility(appBgView, GONE);
			ViewUtils.setVisibility(bigGifView, GONE);
			ViewUtils.setVisibility(videoBgView, VISIBLE);
			break;
		case 3:
			applyBigGifStyle();
			ViewUtils.setVisibility(gifAdLayout, VISIBLE);
			ViewUtils.setVisibility(imageAdLayout, INVISIBLE);
			ViewUtils.setVisibility(videoAdLayout, INVISIBLE);
			ViewUtils.setVisibility(appBgView, GONE);
			ViewUtils.setVisibility(bigGifView, VISIBLE);
			ViewUtils.setVisibility(videoBgView, GONE);
			break;
		default:
			applyAppBgStyle();
			ViewUtils.setVisibility(imageAdLayout, VISIBLE);
			ViewUtils.setVisibility(videoAdLayout, INVISIBLE);
			ViewUtils.setVisibility(gifAdLayout, INVISIBLE);
			ViewUtils.setVisibility(appBgView, VISIBLE);
			ViewUtils.setVisibility(bigGifView, GONE);
			ViewUtils.setVisibility(videoBgView, GONE);
			break;
		}
	}

	/**
	 * Returns early when the layout has no download button; otherwise it hands adInfo, the button
	 * and shouldShowDownload to the shared helper, so adInfo must already be set.
	 */
	public void bindDownloadButton() {
		if (downloadButton == null)
			return;

		// set tag to button
		downloadButton.setTag(getResources().getString(
				R.string.adsdk_download_download));
		if (downloadHelper == null) {
			downloadHelper = new DownloadButtonHelper();
		}
		
		downloadHelper.bind(adInfo, downloadButton,
				shouldShowDownload());
	}

	/**
	 * Always true here; passed to the download helper as its third bind argument on each bind.
	 */
	public boolean shouldShowDownload() {
		return true;
	}

	public int getMenuLayout() {
		return R.layout.adsdk_menu_few_app_recommend_menu_layout;
	}

	public int getMenuXOffest() {
		// 8 dp converted to pixels against the application context, used as the horizontal offset
		// when the menu drops down.
		return DensityUtils.dp2px(BaseApplication.getAppContext(), 8.0F);
	}

	public void initChildView() {
	}

	public CharSequence getPopupIgoreText() {
		// Text for the popup's ignore button, read from the application context's resources.
		return BaseApplication.getAppContext().getResources()
				.getText(R.string.adsdk_market_igore_update);
	}

	public final void applyBigGifStyle() {
		// Binds a new GifMediaStyle to bigGifView and makes it the current behavior.
		GifMediaStyle gifStyle = new GifMediaStyle();
		gifStyle.bindView(bigGifView);
		behavior = gifStyle;
	}

	public final void applyAppBgStyle() {
		ImageMediaStyle appBgStyle = null;
		// Source type 4 gets a ViewImageMediaStyle built with this view, and every other source
		// gets a plain ImageMediaStyle. Either way it is bound to appBgView.
		if (adInfo.getSourceType() != 4) {
			appBgStyle = new ImageMediaStyle();
		} else {
			appBgStyle = new ViewImageMediaStyle(this);
		}
		appBgStyle.bindView(appBgView);
		behavior = appBgStyle;
	}

	public final void applyVideoStyle() {
		AdMediaStyle videoStyle = null;

		// Only source types 4 and 5 get a video style, and both hide replay, mute and the video
		// background; any other source leaves behavior null.
		switch (adInfo.getSourceType()) {
			case 4:
				videoStyle = new VideoMediaStyle(this, videoLayout, adInfo);
				if (null != replayLayout)
				    replayLayout.setVisibility(GONE);
				if (null != muteView)
				    muteView.setVisibility(GONE);
                if (null != videoBgView)
				    videoBgView.setVisibility(GONE);
				break;
			case 5:
				videoStyle = new ExternalVideoMediaStyle(this, videoLayout, adInfo);
                if (null != replayLayout)
					replayLayout.setVisibility(GONE);
                if (null != muteView)
					muteView.setVisibility(GONE);
                if (null != videoBgView)
					videoBgView.setVisibility(GONE);
				break;
			default:
				break;
		}
		behavior = videoStyle;
	}

	public MenuPopupWindow createMenuPopup() {
		// Inflates the menu layout with the application context and no parent.
		Context context = BaseApplication.getAppContext();
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View menuView = layoutInflater.inflate(getMenuLayout(), null);
		// Returns null if nothing inflates or the ignore button is missing, so callers must handle
		// a null popup.
		if (menuView == null) {
			return null;
		}

		Button ignoreButton = (Button) menuView.findViewById(R.id.ignore);
		if (ignoreButton == null) {
			return null;
		}
		ignoreButton.setText(getPopupIgoreText());

		// Uses the round-corner background when SystemUtils reports support, otherwise the plain
		// menu background.
		if (SystemUtils.isRoundCornerSupported()) {
			menuView.setBackgroundResource(R.drawable.adsdk_shape_round_corner);
		} else {
			menuView.setBackgroundResource(R.drawable.adsdk_menuicon_bkg);
		}

		menuView.findViewById(R.id.ignore).setOnClickListener(
				new IgnoreClickListener(this));

		// The popup sizes itself to the menu layout.
		int optionWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
		int optionHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

		MenuPopupWindow rv = new MenuPopupWindow(
				menuView, optionWidth, optionHeight, true);

		return rv;
	}

	@Override
	public void onDestroy() {
		// Calls the base teardown first, then releases the download helper, drops the bound ad and
		// destroys the current media style.
		super.onDestroy();

		if (downloadHelper != null) {
			downloadHelper.release();
		}

		if (boundAd != null) {
			boundAd = null;
		}

		if (behavior != null) {
			behavior.destroy();
		}
	}

	@Override
	public void onPause() {
		// Pause and resume are forwarded only to the media style; nothing else in this view reacts
		// to them.
		if (behavior != null) {
			behavior.pause();
		}
	}

	@Override
	public void onResume() {
		if (behavior != null) {
			behavior.resume();
		}
	}

	public void applyPadding(AdInfo pc) {
		// Copies the four padding values from the config onto this view; a null config leaves
		// padding unchanged.
		if (pc == null)
			return;
		int paddingLeft = pc.getPaddingLeft();
		int paddingRight = pc.getPaddingRight();
		setPadding(paddingLeft, pc.getPaddingTop(), paddingRight, pc.getPaddingBottom());
	}

	@Override
	public void setAdOperatorListener(IAdOperatorListener listener) {
		// Also forwards the listener to adInfo when it is a NativeAd. If this is called before
		// bindAdData, adInfo is null and only the base class receives it.
		super.setAdOperatorListener(listener);
		if (null != adInfo && adInfo instanceof NativeAd) {
			((NativeAd) adInfo).setAdOperatorListener(listener);
		}
	}

	@RequiresApi(api = 19)
	public final void registerAdImpression(AdData ad, Context context) {
		// Only ImpressionAd instances are tracked. The tracker watches this view and reports
		// through an ImpressionListener built on it.
		if (ad instanceof ImpressionAd) {
            ImpressionTracker.getInstance().track(context, this, new ImpressionListener(this));
		}
	}

	@Override
	public void show() {
		// After the base show, passes adInfo to the media style; with no style nothing further
		// happens.
		super.show();      
		if(behavior == null) {
			return;
		}
		behavior.show(adInfo);
	}

	public void bindAd(AdData ad) {
	    // Skips all work when the same non-null ad is bound again, while a null ad always passes.
	    // Title, description and icon come from adInfo, not from the argument, so adInfo must be
	    // set first, as bindAdData does.
	    if (null != ad && ad == boundAd) {
            return;
        }
		// registerAdImpression is marked RequiresApi 19, so older devices skip impression
		// tracking.
		if (Build.VERSION.SDK_INT >= 19) {
			registerAdImpression(ad, getContext());
		}
		/* ad name */
		String appName = adInfo.getTitle();
		// A null or empty title hides the name view instead of showing blank text.
		if (TextUtils.isEmpty(appName)) {
			ViewUtils.setVisibility(appNameView, View.GONE);
		} else {
			if (appNameView != null) {
				appNameView.setText(appName);
				ViewUtils.setVisibility(appNameView, View.VISIBLE);
			}
		}

		/* ad desc */
		String description = adInfo.getDesc();
		if (TextUtils.isEmpty(description)) {
			ViewUtils.setVisibility(appDescView, View.GONE);
		} else {
			if (appDescView != null) {
				appDescView.setText(description);
				ViewUtils.setVisibility(appDescView, View.VISIBLE);
			}
		}

		/* ad icon */
		String iconUrl = adInfo.getIconUrl();
		if (appIconView != null) {
			// The placeholder is set before loading, so the previous ad's icon is replaced at once
			// while the new one loads; with no URL only the placeholder shows.
			if (!TextUtils.isEmpty(iconUrl)) {
                appIconView.setImageResource(R.drawable.adsdk_market_subject_grid_default);
				appIconView.loadImage(iconUrl);
			} else {
                appIconView.setImageResource(R.drawable.adsdk_market_subject_grid_default);
			}
		}
		
		/* ad tag */
		if (null != adTagView) {
			// The tag icon is chosen by AdTagUtils from the ad argument.
			adTagView.setImageResource(AdTagUtils.getTagIcon(ad));
		}

		/* ad button */
		if (downloadButton != null) {
			bindDownloadButton();
		}
		// Runs after the text binding and replaces the media style to match adInfo.
		updateLayoutByType();
		
		// Recorded only at the end, so the same-ad check skips work only after a complete bind.
		boundAd = ad;
	}

	@Override
	public int getLayoutId() {
		return getChildLayout();
	}

	/** The ad the base binds is the app's AdData. */
	@Override
	public void bindAdData(IAd ad) {
		// Casts without a check, so the IAd passed in must be an AdData. adInfo is set before
		// bindAd because bindAd reads from it.
		adInfo = (AdData) ad;
		bindAd(adInfo);
	}

	@Override
	public void resetViews() {
		// Delegates to the initChildView hook, which is empty here.
		initChildView();
	}

	@Override
	public void setAdViewListener() {
		// Delegates to bindClickListeners.
		bindClickListeners();
	}
}
