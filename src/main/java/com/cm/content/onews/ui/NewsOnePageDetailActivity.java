/*
 * Shows one news item's detail screen. start() packs the item, scenario and origin code into an
 * intent, and onCreate reads them back. loadContent then either attaches a standalone WebView for
 * matching sources or hosts a detail fragment in the content container, and shows error or loading
 * views when it cannot load. The static fromType, set in each onCreate, is shared by all instances
 * and steers layout, listener wiring, analytics branches, related-news launching and the result
 * set on exit. Bus events reach onHandleEvent, which drives the action bar, reloads, share
 * reports, error layouts and link opening; onPause flushes read-time and link reports.
 */
package com.cm.content.onews.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cm.content.onews.ui.widget.NewsDetailActivityErrView;
import com.special.news.R;
import com.special.news.model.ONewsScenario;
import com.special.webview.BaseWebView;

import app.news.sdk.base.stats.event.DetailReadReport;
import app.news.sdk.core.fragment.NewsDetailFragment;
import app.news.sdk.core.fragment.NewsWebFragment;
import app.news.sdk.core.helper.IconDrawables;
import app.news.sdk.core.helper.IconType;
import app.news.sdk.core.helper.NetworkUtils;
import app.news.sdk.core.listener.ActionBarHideListener;
import app.news.sdk.core.listener.ActionBarShowListener;
import app.news.sdk.core.listener.ActionButtonClickListener;
import app.news.sdk.core.listener.AdBackClickListener;
import app.news.sdk.core.listener.AdWebViewClient;
import app.news.sdk.core.listener.DetailBackClickListener;
import app.news.sdk.core.listener.DetailDownloadListener;
import app.news.sdk.core.listener.DetailWebViewClient;
import app.news.sdk.core.listener.ErrorBackClickListener;
import app.news.sdk.core.listener.FontClickListener;
import app.news.sdk.core.listener.RefreshClickListener;
import app.news.sdk.core.listener.RetryLoadRunnable;
import app.news.sdk.core.listener.ShareClickListener;
import app.news.sdk.core.listener.ShowToastRunnable;
import app.news.sdk.core.report.OpenUrlReport;
import app.news.sdk.core.report.ReadTimeReport;
import app.news.sdk.core.stats.NewsStats;
import app.news.sdk.core.theme.ThemeColors;
import app.news.sdk.core.tracker.DetailSessionTracker;
import app.news.sdk.core.tracker.OpenUrlTracker;
import app.news.sdk.core.util.NewsLog;
import app.news.sdk.core.util.NewsSdk;
import app.platform.device.DeviceUtils;
import app.platform.sdk.context.AppContextHolder;
import app.platform.sdk.event.ContentErrorEvent;
import app.platform.sdk.event.FontSettingEvent;
import app.platform.sdk.event.NewsEvent;
import app.platform.sdk.event.OpenUrlEvent;
import app.platform.sdk.event.ReloadEvent;
import app.platform.sdk.event.ScrollEvent;
import app.platform.sdk.event.ShareEvent;
import app.platform.sdk.model.NewsItem;
import app.stats.core.StatsAgent;
import app.stats.core.ad.widget.gift.GiftView;

import java.lang.reflect.Method;

public class NewsOnePageDetailActivity extends NewsBaseActivity {
    /**
     * Overwritten by every onCreate, so opening a new detail changes the value that older
     * instances still alive will read; it stays 1 until the first onCreate runs.
     */
    public static int fromType = 1;
    /**
     * Static and shared across instances; onResume clears it, and share() reads it before
     * gathering share data.
     */
    public static boolean sharing = false;

    public NewsDetailFragment detailFragment;
    public FragmentManager fragmentManager;
    public FrameLayout contentContainer;
    public RelativeLayout actionBar;
    public LinearLayout fontButton;
    public LinearLayout shareButton;
    public ImageView shadowView;
    public RelativeLayout giftViewGroup;

    /**
     * Set to true by animateActionBar once an animation starts; the static setAnimating is the
     * only other place here that writes it.
     */
    public boolean isAnimating = false;
    /**
     * Tracks whether the bar sits at translation 0 (true) or is moved up by its own height
     * (false), so repeated scroll events in the same direction do nothing.
     */
    public boolean actionBarShown = true;
    public final int defaultFrom = 501;
    public NewsItem news;
    public ONewsScenario scenario;
    /**
     * Origin code of the first detail in a chain of related news, or 0 when there is no chain;
     * openRelatedNews forwards it so the code survives every hop.
     */
    public int relatedFrom = 0;
    public String relatedContentId;
    public String relatedUpack;
    /**
     * Grows by the read timer's duration on each qualifying onPause, so it sums all reading
     * sessions of this screen.
     */
    public int totalReadTime = 0;
    public NewsDetailActivityErrView errView;
    public GiftView giftView;
    /**
     * Only created when the scenario category is 25; every lifecycle use checks for null.
     */
    public DetailSessionTracker sessionTracker = null;
    public DetailWebview detailWebView;
    /**
     * True when loadContent placed the item in the standalone WebView instead of the fragment.
     */
    public boolean loadedInWebView = false;
    /**
     * Becomes 1 when share() runs, or takes the type carried by a ShareEvent.
     */
    public int shareType = 0;
    public String reportSource;

    /**
     * Static helpers forward to instance members so listener and runnable classes can reach them;
     * setAnimating returns the value it stored.
     */
    public static void performBackButton(NewsOnePageDetailActivity activity) {
        activity.onBackButtonClicked();
    }

    public static void performShare(NewsOnePageDetailActivity activity) {
        activity.share();
    }

    public static void performShowError(NewsOnePageDetailActivity activity) {
        activity.showErrorLayout();
    }

    public static ImageView getShadowView(NewsOnePageDetailActivity activity) {
        return activity.shadowView;
    }

    public static void performLoadContent(NewsOnePageDetailActivity activity, boolean retry) {
        activity.loadContent(retry);
    }

    public static boolean setAnimating(NewsOnePageDetailActivity activity, boolean animating) {
        activity.isAnimating = animating;
        return animating;
    }

    /**
     * Configures the WebView of the ad page: JavaScript and script-opened windows on, zoom with
     * built-in controls, wide viewport in overview mode, single-column layout, DOM storage and app
     * cache on, file access and form-data saving off.
     */
    public final void setupAdWebView(WebView webView) {
        webView.setWebViewClient(new AdWebViewClient(this));
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setCacheMode(-1);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
    }

    /**
     * Does nothing unless the context, item and scenario are all non-null. Caller flags are added
     * after the flags chosen here, so they can only add bits. Category 28 on a special device
     * launches through a PendingIntent; every other case uses startActivityForResult with request
     * code 111 from an Activity, or a plain startActivity otherwise.
     */
    public static void start(Context context, NewsItem newsItem, ONewsScenario oNewsScenario, int from, int flags) {
        if (context != null && newsItem != null && oNewsScenario != null) {
            Intent intent = new Intent(context, NewsOnePageDetailActivity.class);
            intent.putExtra(":news", newsItem);
            intent.putExtra(":scenario", oNewsScenario);
            intent.putExtra(":from", from);
            // A non-Activity context gets an extra launch flag, since it has no task of its own to
            // start into.
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            // Category 25 gets two flags whatever the context type.
            if (oNewsScenario.getCategory() == 25) {
                intent.addFlags(268435456);
                intent.addFlags(32768);
            }
            intent.addFlags(flags);
            if (oNewsScenario.getCategory() != 28 || !DeviceUtils.isSpecialDevice()) {
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, 111);
                } else {
                    context.startActivity(intent);
                }
            }
            else {
                intent.addFlags(67108864);
                PendingIntent activity = PendingIntent.getActivity(context, 10102, intent, 134217728);
                try {
                    // If sending the PendingIntent throws, the same intent is started directly.
                    activity.send();
                } catch (Exception unused) {
                    context.startActivity(intent);
                }
            }
            // Runs after the launch in both branches, so the SDK callback sees the final intent
            // with every flag added.
            NewsSdk.INSTAMCE.getLifecycleCallback().onDetailStarted(intent);
        }
    }

    /**
     * With retry set, shows the loading view and posts a RetryLoadRunnable 500 ms later on a
     * Handler of the current thread; without it, shows the no-network layout and hides the content
     * container.
     */
    public final void handleLoadFailure(boolean retry) {
        if (retry) {
            showLoadingView();
            new Handler().postDelayed(new RetryLoadRunnable(this), 500);
            return;
        }
        this.errView.setNoNetLayoutDisplay(true);
        this.contentContainer.setVisibility(8);
    }

    /**
     * Runs at the start of onCreate, before the scenario field is filled, so it reads the scenario
     * from the intent itself.
     */
    public final void setupLockScreenWindow() {
        ONewsScenario oNewsScenario = (ONewsScenario) getIntent().getParcelableExtra(":scenario");
        // Only the lock-screen scenario shows the detail over the keyguard
        if (oNewsScenario != null && oNewsScenario.getCategory() == 28) {
            Window window = getWindow();
            // Special devices get extra window flags and, on API 19 and up, extra layout attribute
            // bits; on API 21 and up the decor view also gets system UI visibility bits.
            if (DeviceUtils.isSpecialDevice() && window != null) {
                window.addFlags(4718592);
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (Build.VERSION.SDK_INT > 18 && attributes != null) {
                    attributes.flags |= 201326592;
                    window.setAttributes(attributes);
                }
                if (Build.VERSION.SDK_INT >= 21) {
                    window.getDecorView().setSystemUiVisibility(1536);
                }
            } else if (window != null) {
                window.addFlags(4194304);
            }
            if (!DeviceUtils.isLockScreenDisabled()) {
                // From API 28 the activity's setShowWhenLocked is invoked through reflection, and
                // any failure is swallowed; below 28 a window flag is used instead, but only on
                // devices that are not special.
                if (Build.VERSION.SDK_INT >= 28) {
                    try {
                        Method declaredMethod = Class.forName("android.app.Activity").getDeclaredMethod("setShowWhenLocked", new Class[]{Boolean.TYPE});
                        declaredMethod.setAccessible(true);
                        declaredMethod.invoke(this, new Object[]{Boolean.valueOf(true)});
                    } catch (Exception unused) {
                    }
                } else if (!DeviceUtils.isSpecialDevice() && window != null) {
                    window.addFlags(524288);
                }
            }
        }
    }

    /**
     * Empties the container, then destroys the gift view and clears the field, so a second call
     * does nothing.
     */
    public final void releaseGiftView() {
        if (this.giftViewGroup != null) {
            this.giftViewGroup.removeAllViews();
        }
        if (this.giftView != null) {
            this.giftView.onDestroy();
            this.giftView = null;
        }
    }

    /**
     * Reverses the error state: the container comes back, the no-network layout goes away, and a
     * fresh fragment is committed.
     */
    public final void showContent() {
        this.contentContainer.setVisibility(0);
        this.errView.setNoNetLayoutDisplay(false);
        showDetailFragment();
    }

    /**
     * Items of content type "0x08" share their original URL, and all others share their share URL.
     * The item must be set and must have a content type, or the equals call throws.
     */
    public String getShareUrl() {
        if (this.news.getContentType().equals("0x08")) {
            return this.news.getOriginalUrl();
        }
        return this.news.getShareUrl();
    }

    public final void onBackButtonClicked() {
        finishDetail(true);
    }

    public int getShareType() {
        return this.shareType;
    }

    public int getTotalReadTime() {
        return this.totalReadTime;
    }

    /**
     * toastLayout, toastText and toastAnimator are fields of the base class. The five alpha
     * keyframes are spaced evenly, so the toast stays fully opaque for the first three quarters of
     * the animation and fades to 0 in the last quarter.
     */
    public final void initToastViews() {
        toastLayout = (RelativeLayout) findViewById(R.id.news_toast_bottom);
        toastText = (TextView) findViewById(R.id.news_bottom_toast_text);
        toastAnimator = ObjectAnimator.ofFloat(toastLayout, "alpha", 1.0f, 1.0f, 1.0f, 1.0f, 0.0f);
    }

    /**
     * Finds the views and wires the listeners. The share click listener is left out when fromType
     * is 89. The action button, font button and share button all start hidden; a FontSettingEvent
     * later shows the font button.
     */
    public final void initViews() {
        this.fragmentManager = getSupportFragmentManager();
        shadowView = (ImageView) findViewById(R.id.shadow);
        actionBar = (RelativeLayout) findViewById(R.id.rl_actionbar);
        fontButton = (LinearLayout) findViewById(R.id.rl_font);
        shareButton = (LinearLayout) findViewById(R.id.rl_share);
        giftViewGroup = (RelativeLayout) findViewById(R.id.content_giftview_group);
        actionBar.setBackgroundResource(R.color.news_news_app_title_background);
        ((ImageView) findViewById(R.id.rl_font_img)).setImageDrawable(IconDrawables.getDrawable((Context) this, IconType.CM_NEWS_DETAIL_TEXT_ADJUST));
        ((ImageView) findViewById(R.id.rl_share_img)).setImageDrawable(IconDrawables.getDrawable((Context) this, IconType.CM_NEWS_DETAIL_SHARE));
        contentContainer = (FrameLayout) findViewById(R.id.content_fragment);
        errView = (NewsDetailActivityErrView) findViewById(R.id.detail_err_view);
        findViewById(R.id.rl_back).setOnClickListener(new DetailBackClickListener(this));
        fontButton.setOnClickListener(new FontClickListener(this));
        // Only the share click listener is skipped here; the share button is hidden below for
        // every fromType.
        if (fromType != 89) {
            findViewById(R.id.rl_share).setOnClickListener(new ShareClickListener(this));
        }
        findViewById(R.id.rl_btn).setOnClickListener(new ActionButtonClickListener(this));
        findViewById(R.id.rl_btn).setVisibility(View.GONE);
        this.fontButton.setVisibility(View.GONE);
        findViewById(R.id.rl_share).setVisibility(View.GONE);
        errView.setContentIdErrBackBtnListener(new ErrorBackClickListener(this));
        errView.setNewsRefreshBtnListener(new RefreshClickListener(this));
    }

    /**
     * Ad page path, used when fromType is 110: loads the URL from the intent extras into a new
     * WebView and gives it a top margin equal to the title-bar height dimension so the bar stays
     * visible. No news item or scenario is read on this path.
     */
    @SuppressLint({"NewApi"})
    public final void initAdPage() {
        String stringExtra = getIntent().getStringExtra(":58_ad_url");
        String stringExtra2 = getIntent().getStringExtra(":58_ad_title");
        setContentView(R.layout.news_onews__activity_onepage_detail);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_fragment);
        WebView baseWebView = new BaseWebView(this);
        setupAdWebView(baseWebView);
        baseWebView.loadUrl(stringExtra);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.news_onews_sdk_title_height);
        frameLayout.addView(baseWebView, layoutParams);
        initAdTitleBar(stringExtra2, stringExtra);
    }

    /**
     * Returns true only when the item's source is non-empty and contains the literal checked
     * below. In that case a DetailWebview is built with the application context and loads the
     * item's original URL, and loadContent skips the fragment. Otherwise it returns false and
     * nothing is created.
     */
    public final boolean tryLoadInWebView() {
        if (this.news == null) {
            return false;
        }
        String source = this.news.getSource();
        if (!TextUtils.isEmpty(source)) {
            if (source.contains("baidu")) {
                this.detailWebView = new DetailWebview(AppContextHolder.getContext(), null);
                setupDetailWebView();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                // The top margin is 56 dp turned into pixels with the display metrics; at density
                // 3.0 that is 168 px, leaving room for the action bar.
                layoutParams.setMargins(0, (int) TypedValue.applyDimension(1, 56.0f, getResources().getDisplayMetrics()), 0, 0);
                // Up to API 23 the view is added to the root RelativeLayout; later versions use
                // addContentView with the same layout params.
                if (Build.VERSION.SDK_INT <= 23) {
                    ((RelativeLayout) findViewById(R.id.root)).addView(this.detailWebView, layoutParams);
                } else {
                    addContentView(this.detailWebView, layoutParams);
                }
                this.detailWebView.loadUrl(this.news.getOriginalUrl());
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the generic error view and hides the content container.
     */
    public final void showErrorLayout() {
        this.errView.showError();
        this.contentContainer.setVisibility(8);
    }

    public final void showLoadingView() {
        this.errView.showLoading();
    }

    /**
     * Chooses the read-time report by origin. fromType 4 sends a push report with reportSource. If
     * the related id or the related upack is empty, fromType 56 sends a list-related report and
     * every other origin a plain report. If both are present, a related report is sent. For
     * example, fromType 55 with id "a" and upack "b" sends the related report.
     */
    public final void reportReadTime() {
        if (fromType == 4) {
            NewsStats.reportPushReadTime(this.news, readTimer.getDuration(), this.reportSource);
        } else if (TextUtils.isEmpty(this.relatedContentId) || TextUtils.isEmpty(this.relatedUpack)) {
            int from = fromType;
            if (from == 56) {
                NewsStats.reportListRelatedReadTime(this.news, this.scenario, readTimer.getDuration(), this.relatedContentId);
            } else {
                NewsStats.reportReadTime(this.news, this.scenario, readTimer.getDuration());
            }
        } else {
            NewsStats.reportRelatedReadTime(this.news, this.scenario, readTimer.getDuration(), this.relatedContentId, this.relatedUpack);
        }
    }

    /**
     * Same branching as reportReadTime, with one difference: fromType 55 always sends the related
     * share report, even when the related id or upack is empty.
     */
    @SuppressLint({"NewApi"})
    public final void reportShare() {
        int from = fromType;
        if (from == 4) {
            NewsStats.reportPushShare(this.news, this.scenario, this.reportSource);
        } else if (from != 55 && (TextUtils.isEmpty(this.relatedContentId) || TextUtils.isEmpty(this.relatedUpack))) {
            if (fromType == 56) {
                NewsStats.reportListRelatedShare(this.news, this.scenario, this.relatedContentId);
            } else {
                NewsStats.reportShare(this.news, this.scenario);
            }
        } else {
            NewsStats.reportRelatedShare(this.news, this.scenario, this.relatedContentId, this.relatedUpack);
        }
    }

    /**
     * Settings are applied only when getSettings returns non-null. A fixed token is appended to
     * the default user agent, file access is off, and zoom controls stay hidden on screen. The
     * client and download listener are attached whether or not settings were available.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    public final void setupDetailWebView() {
        WebSettings settings = this.detailWebView.getSettings();
        if (settings != null) {
            settings.setUserAgentString(settings.getUserAgentString() + " Liebao");
            settings.setJavaScriptEnabled(true);
            settings.setBuiltInZoomControls(true);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            settings.setDefaultTextEncodingName("UTF-8");
            settings.setUseWideViewPort(true);
            settings.setDomStorageEnabled(true);
            settings.setAllowFileAccess(false);
            if (Build.VERSION.SDK_INT >= 11) {
                settings.setDisplayZoomControls(false);
            }
            if (Build.VERSION.SDK_INT >= 21) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }
        this.detailWebView.setWebViewClient(new DetailWebViewClient(this));
        this.detailWebView.setDownloadListener(new DetailDownloadListener(this));
    }

    /**
     * shareType is set and reportShare runs every time, even when sharing is true or the item is
     * null; only the reads of the title, URL and first image are guarded.
     */
    public final void share() {
        this.shareType = 1;
        if (!sharing && this.news != null) {
            getResources().getString(R.string.news_onews_sdk_share_title);
            this.news.getTitle();
            getShareUrl();
            if (this.news.getImages().size() > 0) {
                this.news.getImages().get(0);
            }
        }
        reportShare();
    }

    /**
     * Calls the base handler first and ignores events once the activity is finishing. Scroll,
     * reload, share, content-error, font and open-URL events are handled here; every other event
     * goes to the current detail fragment, if there is one.
     */
    @Override
    public void onHandleEvent(NewsEvent event) {
        super.onHandleEvent(event);
        if (!isFinishing()) {
            if (event instanceof ScrollEvent) {
                if (this.detailFragment != null) {
                    // The null check is on detailFragment, but the content view is taken from the
                    // first fragment held by the manager. The direction is cast to byte: 1 hides
                    // the bar and 2 shows it.
                    animateActionBar(((NewsDetailFragment) this.fragmentManager.getFragments().get(0)).getContentView(), (byte) ((ScrollEvent) event).getDirection());
                }
            } else if (event instanceof ReloadEvent) {
                loadContent(((ReloadEvent) event).isRetry());
            } else if (event instanceof ShareEvent) {
                this.shareType = ((ShareEvent) event).getShareType();
                reportShare();
            } else if (event instanceof ContentErrorEvent) {
                // With a network, the content-id error layout is shown; without one, the
                // no-network layout. The container is hidden in both cases.
                if (this.errView != null) {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        this.errView.setContentIdErrLayoutDisplay(true);
                    } else {
                        this.errView.setNoNetLayoutDisplay(true);
                    }
                }
                this.contentContainer.setVisibility(8);
            } else if (event instanceof FontSettingEvent) {
                if (this.fontButton != null) {
                    this.fontButton.setVisibility(View.VISIBLE);
                }
            } else if (event instanceof OpenUrlEvent) {
                // Each click is counted. The browser count only rises when the external browser
                // actually opened, and openUrl is the fallback.
                OpenUrlTracker.recordClick();
                String url = ((OpenUrlEvent) event).getUrl();
                if (!openInFastBrowser(url)) {
                    openUrl(url);
                } else {
                    OpenUrlTracker.recordBrowserOpen();
                }
            } else if (this.detailFragment != null) {
                this.detailFragment.onEventInUiThread(event);
            }
        }
    }

    /**
     * An empty URL only shows a toast. Otherwise the SDK's handleUrl gets the first chance, and
     * only when it returns false is a VIEW intent started. Any exception from startActivity, such
     * as when no app handles the URL, is printed and swallowed.
     */
    public void openUrl(final String str) {
        if (TextUtils.isEmpty(str)) {
            showToast((String) getString(R.string.news_onews_sdk_list_empty_r1));
        } else if (!NewsSdk.INSTAMCE.handleUrl(str)) {
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Targets an explicit browser component and checks with resolveActivity first, so
     * startActivity is only called when that component resolves. Returns false for an empty URL or
     * when nothing resolves.
     */
    public final boolean openInFastBrowser(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setClassName("com.drarivik.browser_fast", "com.drarivik.browser.screen.BrowserActivity");
        intent.setData(Uri.parse(str));
        if (getPackageManager().resolveActivity(intent, 65536) == null) {
            return false;
        }
        startActivity(intent);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Writes the scenario category into the launch intent as "scene_location" before the default
     * back handling, swallows any exception from it, then runs finishDetail as for the back
     * button.
     */
    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        if (this.scenario != null) {
            intent.putExtra("scene_location", (int) this.scenario.getCategory());
        }
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finishDetail(false);
    }

    /**
     * The order matters: window flags are set before any content view, and fromType is read before
     * layout selection because the ad page (110) and the alternate layout (89) depend on it.
     */
    @Override
    public void onCreate(Bundle bundle) {
        String str;
        super.onCreate(bundle);
        setupLockScreenWindow();
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // A missing ":from" extra gives 50, which finishDetail treats as a case that returns a
        // result to the caller.
        fromType = intent.getIntExtra(":from", 50);
        if (fromType == 110) {
            initAdPage();
            return;
        }
        if (fromType == 89) {
            setContentView(R.layout.news_onews__activity_onepage_detail_olympic);
        } else {
            setContentView(R.layout.news_onews__activity_onepage_detail);
        }
        initBackground();
        // Reading an extra unparcels the whole extras bundle; if that throws, the activity
        // finishes before any view is wired.
        try {
            getIntent().getStringExtra("SecurityCheck");
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        try {
            this.scenario = (ONewsScenario) intent.getParcelableExtra(":scenario");
            this.news = (NewsItem) intent.getSerializableExtra(":news");
            this.relatedContentId = intent.getStringExtra(":related_contentid");
            this.relatedUpack = intent.getStringExtra(":related_upack");
            this.relatedFrom = intent.getIntExtra(":related_from", 0);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Both the item and the scenario are required by every path below, so if either could not
        // be read the activity closes.
        if (this.news == null || this.scenario == null) {
            finish();
            return;
        }
        initViews();
        // Content loads before the toast views are looked up and before the link tracker starts.
        loadContent(false);
        initToastViews();
        OpenUrlTracker.start();
        // Category 18 reports under one event id and all other categories under another; the same
        // id goes to both the event and the page reporter.
        if (this.scenario.getCategory() == 18) {
            str = "700026";
        } else {
            str = "700006";
        }
        if (this.scenario.getCategory() == 25) {
            // The session tracker here is built with a fixed scenario, not the one from the
            // intent.
            this.sessionTracker = new DetailSessionTracker(ONewsScenario.create((byte) 5, (byte) 5, (byte) 0));
            this.sessionTracker.start();
        }
        StatsAgent.getEventReporter().reportEvent(str, "cm.cn.business.report", "");
        StatsAgent.getPageReporter().reportPage(str, 0, 1, null);
    }

    /**
     * The gift view and the WebView are released before the base onDestroy; the session tracker is
     * stopped afterwards and then dropped.
     */
    @Override
    public void onDestroy() {
        releaseGiftView();
        if (this.detailWebView != null) {
            this.detailWebView.destroy();
            this.detailWebView = null;
        }
        super.onDestroy();
        if (this.sessionTracker != null) {
            this.sessionTracker.stop();
        }
        this.sessionTracker = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * When fromType is 99, all reporting and the SDK pause callback are skipped. Read time is
     * reported only for a readable fragment with a timer, item and scenario, and the timer is then
     * reset, so each pause reports only the time since the last one. For example, reading 30 then
     * 20 units across two pauses reports 30 and 20 and leaves totalReadTime at 50.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.giftView != null) {
            this.giftView.onPause();
        }
        if (this.sessionTracker != null) {
            this.sessionTracker.pause();
        }
        NewsLog.log("come in 9");
        if (fromType != 99) {
            if (this.detailFragment != null) {
                if (this.detailFragment.isReadable() && readTimer != null && this.news != null && this.scenario != null) {
                    ReadTimeReport readTimeReport = new ReadTimeReport();
                    readTimeReport.setScenario(this.scenario.getScenarioCode());
                    readTimeReport.setDetailPage();
                    readTimeReport.setReadTime(readTimer.getDuration());
                    readTimeReport.setContentId(this.news.getContentId());
                    readTimeReport.setTitle(this.news.getTitle());
                    readTimeReport.setSource((byte) 0);
                    readTimeReport.report();
                    this.totalReadTime += readTimer.getDuration();
                    // Origin 501 sends one more detail read report, with source 1.
                    if (fromType == 501) {
                        DetailReadReport detailReadReport = new DetailReadReport();
                        detailReadReport.setContentId(this.news.getContentId());
                        detailReadReport.setReadTime(readTimer.getDuration());
                        detailReadReport.setTitle(this.news.getTitle());
                        detailReadReport.setSource((byte) 1);
                        detailReadReport.report();
                    }
                    reportReadTime();
                    readTimer.reset();
                }
            }
            // Link-click counts are sent only when the tracker has a record, then cleared so the
            // next pause does not send them again.
            if (OpenUrlTracker.hasRecord()) {
                OpenUrlReport openUrlReport = new OpenUrlReport();
                openUrlReport.setClickCount(OpenUrlTracker.getClickCount());
                openUrlReport.setBrowserCount(OpenUrlTracker.getBrowserCount());
                openUrlReport.setTime(OpenUrlTracker.getTime());
                openUrlReport.report();
                OpenUrlTracker.reset();
            }
            NewsSdk.INSTAMCE.getLifecycleCallback().onActivityPaused(this);
        }
    }

    /**
     * Clears the static sharing flag on every resume, then notifies the SDK and resumes the
     * session tracker.
     */
    @Override
    public void onResume() {
        super.onResume();
        sharing = false;
        NewsSdk.INSTAMCE.getLifecycleCallback().onActivityResumed(this);
        if (this.sessionTracker != null) {
            this.sessionTracker.resume();
        }
    }

    /**
     * Items of type "0x08" get the web fragment and all others the native one. Both are tagged
     * with NewsDetailFragment's simple name, and replace swaps out any earlier fragment instead of
     * stacking it, so reloads stay single.
     */
    public void showDetailFragment() {
        FragmentTransaction beginTransaction = this.fragmentManager.beginTransaction();
        if ("0x08".equals(this.news.getContentType())) {
            this.detailFragment = NewsWebFragment.newInstance(this.news, this.scenario, fromType, this.relatedContentId, this.relatedUpack);
        } else {
            this.detailFragment = NewsDetailFragment.newInstance(this.news, this.scenario, fromType, this.relatedContentId, this.relatedUpack);
        }
        beginTransaction.replace(R.id.content_fragment, this.detailFragment, NewsDetailFragment.class.getSimpleName());
        beginTransaction.commit();
    }

    public final void initBackground() {
        findViewById(R.id.root).setBackgroundColor(ThemeColors.getColor(R.color.news_onews_sdk_background_normal_white));
    }

    /**
     * Stored for the push-origin (fromType 4) read-time and share reports.
     */
    public void setReportSource(String str) {
        this.reportSource = str;
    }

    /**
     * Needs a non-null item and scenario and a non-empty related id; otherwise nothing happens.
     * Origins 89 and 501 are kept and any other becomes 55. The current screen finishes even when
     * the launch threw.
     */
    public void openRelatedNews(NewsItem newsItem, ONewsScenario oNewsScenario, String str, String str2) {
        if (newsItem != null && oNewsScenario != null) {
            if (!TextUtils.isEmpty(str)) {
                try {
                    Intent intent = new Intent(AppContextHolder.getContext(), NewsOnePageDetailActivity.class);
                    intent.putExtra(":news", newsItem);
                    intent.putExtra(":scenario", oNewsScenario);
                    intent.putExtra(":related_contentid", str);
                    intent.putExtra(":related_upack", str2);
                    if (fromType == 89) {
                        intent.putExtra(":from", 89);
                    } else if (fromType == 501) {
                        intent.putExtra(":from", 501);
                    } else {
                        intent.putExtra(":from", 55);
                    }
                    // Only when the SDK defines extra flags are the current intent's flags copied
                    // over together with them.
                    if (NewsSdk.INSTAMCE.getExtraIntentFlags() != 0) {
                        intent.addFlags(getIntent().getFlags());
                        intent.addFlags(NewsSdk.INSTAMCE.getExtraIntentFlags());
                    }
                    // Passes on the origin of the chain's first screen, or the current fromType
                    // when this screen starts a chain.
                    if (this.relatedFrom != 0) {
                        intent.putExtra(":related_from", this.relatedFrom);
                    } else {
                        intent.putExtra(":related_from", fromType);
                    }
                    startActivity(intent);
                    NewsLog.log("打开一个关联新闻");
                } catch (Exception e) {
                    NewsLog.log("打开关联新闻出错了");
                    e.printStackTrace();
                }
                finish();
            }
        }
    }

    /**
     * Stores the scenario category as "scene_location". Origins 50, 99 and 56, or a chain that
     * started at 56, call onDetailExit and set result -1 with ":from" before finishing; all others
     * just finish. For example, fromType 55 with relatedFrom 56 calls onDetailExit twice and sets
     * the result.
     */
    public final void finishDetail(boolean byButton) {
        Intent intent = getIntent();
        if (this.scenario != null) {
            intent.putExtra("scene_location", (int) this.scenario.getCategory());
        }
        if (55 == fromType) {
            NewsDetailFragment.onDetailExit();
        }
        int from = fromType;
        if (50 != from && 99 != from && 56 != from && 56 != this.relatedFrom) {
            finish();
        } else {
            NewsDetailFragment.onDetailExit();
            Intent data = new Intent().putExtra(":from", fromType);
            setResult(-1, data);
            finish();
        }
    }

    /**
     * Title bar for the ad page: the back button uses the ad back listener, the font and share
     * buttons are hidden, and the title view shows the given title.
     */
    public final void initAdTitleBar(String title, String url) {
        shadowView = (ImageView) findViewById(R.id.shadow);
        actionBar = (RelativeLayout) findViewById(R.id.rl_actionbar);
        fontButton = (LinearLayout) findViewById(R.id.rl_font);
        shareButton = (LinearLayout) findViewById(R.id.rl_share);
        actionBar.setBackgroundResource(R.color.news_news_app_title_background);
        ((ImageView) findViewById(R.id.rl_font_img)).setImageDrawable(IconDrawables.getDrawable((Context) this, IconType.CM_NEWS_DETAIL_TEXT_ADJUST));
        ((ImageView) findViewById(R.id.rl_share_img)).setImageDrawable(IconDrawables.getDrawable((Context) this, IconType.CM_NEWS_DETAIL_SHARE));
        findViewById(R.id.rl_back).setOnClickListener(new AdBackClickListener(this));
        fontButton.setVisibility(View.GONE);
        findViewById(R.id.rl_share).setVisibility(View.GONE);
        TextView titleView = (TextView) findViewById(R.id.rl_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    /**
     * Stores a body on the current item; loadContent accepts a non-empty body as readable without
     * a network for items not of type "0x08".
     */
    public void setNewsBody(String str) {
        if (this.news != null) {
            this.news.setBody(str);
        }
    }

    /**
     * Posts to the UI thread, so it can be called from any thread.
     */
    public void showToast(final String str) {
        runOnUiThread(new ShowToastRunnable(this, str));
    }

    /**
     * Goes ahead when the network is connected, or offline when the item is not of type "0x08" and
     * already has a body. For example, an offline "0x08" item goes to handleLoadFailure. The
     * WebView path is tried first, and the fragment is used only when it declines.
     */
    public final void loadContent(boolean retry) {
        if (NetworkUtils.isNetworkConnected((Context) this) || (!"0x08".equals(this.news.getContentType()) && !TextUtils.isEmpty(this.news.getBody()))) {
            this.loadedInWebView = tryLoadInWebView();
            if (!this.loadedInWebView) {
                showContent();
            }
        } else {
            handleLoadFailure(retry);
        }
    }

    /**
     * Replaces the current item and scenario and reloads without retry; a null argument leaves
     * everything unchanged.
     */
    public void reloadNews(NewsItem newsItem, ONewsScenario oNewsScenario) {
        if (newsItem != null && oNewsScenario != null) {
            this.news = newsItem;
            this.scenario = oNewsScenario;
            loadContent(false);
        }
    }

    /**
     * Direction 1 moves the bar from 0 to minus its height and hides the shadow; direction 2 moves
     * it back to 0. Each runs over 300 ms with an accelerate-decelerate curve. For example, a 144
     * px bar hides by animating translationY from 0 to -144. A repeated direction returns early
     * without changing isAnimating.
     */
    public void animateActionBar(View view, byte direction) {
        if (view != null && this.actionBar != null) {
            float[] values = new float[2];
            NewsLog.debug("mIsAnim ---->" + this.isAnimating);
            switch (direction) {
                case 1:
                    if (this.actionBarShown) {
                        values[0] = 0.0f;
                        values[1] = (float) (-this.actionBar.getHeight());
                        this.shadowView.setVisibility(View.GONE);
                        this.actionBarShown = false;
                        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.actionBar, "translationY", values);
                        ofFloat.setInterpolator(new AccelerateDecelerateInterpolator());
                        ofFloat.setDuration(300);
                        ofFloat.start();
                        ofFloat.addListener(new ActionBarHideListener(this));
                        break;
                    } else {
                        return;
                    }
                case 2:
                    if (!this.actionBarShown) {
                        values[0] = (float) (-this.actionBar.getHeight());
                        values[1] = 0.0f;
                        this.actionBarShown = true;
                        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.actionBar, "translationY", values);
                        ofFloat2.setInterpolator(new AccelerateDecelerateInterpolator());
                        ofFloat2.setDuration(300);
                        ofFloat2.start();
                        ofFloat2.addListener(new ActionBarShowListener(this));
                        break;
                    } else {
                        return;
                    }
            }
            // Reached after either branch starts an animation; setAnimating can later clear the
            // flag.
            this.isAnimating = true;
        }
    }
}
