/*
 * Shows one news article in a WebView and reports how it was read. onCreate inflates the layout,
 * initViews configures the WebView and attaches the listener and client objects, then readIntent
 * takes the news item and scenario from the launching intent and loads the article URL. Load
 * progress goes through updateProgress, which smooths it with computeProgress and a shared
 * ProgressState before driving the progress bar. On pause the read duration and an exposure report
 * are sent; on destroy an exit report carries the scroll depth plus click and exposure counts.
 */
package com.cm.content.onews.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cm.content.onews.service.LocalServiceSdk;
import com.cm.content.onews.ui.widget.NewsDetailActivityErrView;
import com.special.base.application.BaseApplication;
import com.special.news.R;
import com.special.news.model.ONewsScenario;
import com.special.webview.BaseWebView;

import g.e.c.e.d.ContentReport;
import g.e.c.e.e.DetailReporter;
import g.e.c.e.i.NewsLog;
import g.e.c.e.i.NewsManager;
import g.e.c.e.i.StatsHelper;
import g.e.c.e.l.BackClickListener;
import g.e.c.e.l.DetailHandler;
import g.e.c.e.l.DetailWebChromeClient;
import g.e.c.e.l.DetailWebViewClient;
import g.e.c.e.l.ErrBackListener;
import g.e.c.e.l.ScrollChangedListener;
import g.e.c.e.l.ShareClickListener;
import g.p.s.d.NewsItem;

public class NewsWebViewDetailActivity extends NewsBaseActivity {
	private static final int MSG_SHOW_SLOW = 1;

	/**
	 * Cleared on every resume.
	 */
	public static boolean sSkipRefresh;
	public int clickCount;
	public String contentKey;
	public StatsHelper serviceHelper;
	public String categoryId;
	public String subCategoryId;
	public Handler handler;
	public NewsDetailActivityErrView errView;
	public ProgressBar progressBar;
	
	public String newsTitle;
	public NewsItem news;
	public ONewsScenario scenario;
	public BaseWebView webView;
	/**
	 * clickCount and exposeCount are only read when the exit report is built in onDestroy.
	 */
	public int exposeCount;
	public ProgressState progressState;
	/**
	 * Starts at -1 in the constructor to mean not measured yet.
	 */
	public int scrollPercent;

	public NewsWebViewDetailActivity() {
		webView = null;
		serviceHelper = NewsManager.INSTAMCE.getStatsHelper();
		// Bound to the main looper, so its messages run on the UI thread.
		handler = new DetailHandler(this, Looper.getMainLooper());
		progressState = new ProgressState();
		scrollPercent = -1;
		clickCount = 0;
		exposeCount = 0;
	}

	/**
	 * These static pass-throughs read or change an activity's fields and methods through an
	 * activity argument; the two setters return the value they assign.
	 */
	public static ProgressBar getProgressBar(NewsWebViewDetailActivity activity) {
		return activity.progressBar;
	}

	public static NewsDetailActivityErrView getErrView(NewsWebViewDetailActivity activity) {
		return activity.errView;
	}

	public static String getNewsTitle(NewsWebViewDetailActivity activity) {
		return activity.newsTitle;
	}

	public static Handler getHandler(NewsWebViewDetailActivity activity) {
		return activity.handler;
	}

	public static void requestExit(NewsWebViewDetailActivity activity) {
		activity.exit();
	}

	public static NewsItem getNews(NewsWebViewDetailActivity activity) {
		return activity.news;
	}

	public static void refreshScrollPercent(NewsWebViewDetailActivity activity) {
		activity.updateScrollPercent();
	}

	public static String setNewsTitle(NewsWebViewDetailActivity activity, String title) {
		activity.newsTitle = title;
		return title;
	}

	public static int setClickCount(NewsWebViewDetailActivity activity, int count) {
		activity.clickCount = count;
		return count;
	}

	public static void applyProgress(NewsWebViewDetailActivity activity, int progress) {
		activity.updateProgress(progress);
	}

	/**
	 * Must run before readIntent, which loads the URL into the webView found here.
	 */
	public final void initViews() {
		((RelativeLayout) findViewById(R.id.rl_actionbar)).setBackgroundResource(R.color.news_news_app_title_background);

		progressBar = (ProgressBar) findViewById(R.id.progressbar_Horizontal);
		webView = (BaseWebView) findViewById(R.id.inter_web);
		errView = (NewsDetailActivityErrView) findViewById(R.id.detail_err_view);
		WebSettings settings = webView.getSettings();
		if (settings != null) {
			String ua = settings.getUserAgentString();
			// Keeps the WebView's own user agent and appends a token after a space.
			ua = (new StringBuilder()).append(ua).append(" Liebao").toString();
			settings.setUserAgentString(ua);
			settings.setJavaScriptEnabled(true);
			settings.setBuiltInZoomControls(true);
			settings.setLoadWithOverviewMode(true);
			settings.setUseWideViewPort(true);
			settings.setDefaultTextEncodingName("UTF-8");
			settings.setUseWideViewPort(true);
			settings.setDomStorageEnabled(true);
			settings.setAllowFileAccess(false);
			// Built-in zoom stays on, so pinch zoom works without the on-screen zoom buttons.
			if (android.os.Build.VERSION.SDK_INT >= 11)
				settings.setDisplayZoomControls(false);
		}
		webView.setWebViewClient(new DetailWebViewClient(this));
		webView.setWebChromeClient(new DetailWebChromeClient(this));
		findViewById(R.id.rl_back).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.rl_share).setOnClickListener(new ShareClickListener(this));
		
		webView.getViewTreeObserver().addOnScrollChangedListener(
				new ScrollChangedListener(this));
		errView.setContentIdErrBackBtnListener(new ErrBackListener(this));
	}

	public final void updateProgress(int progress) {
		// Only a raw value above the highest one seen so far is processed. After markFinished pins it
		// at 100, later values up to 100 are ignored.
		if (progressState.getProgress() < progress) {
			progressState.setProgress(progress);
			// A negative result means invalid input, and the bar is then left unchanged.
			progress = computeProgress(progress, 100);
			if (progress < 0)
				return;
			progressBar.setProgress(progress);
			if (progress >= 100) {
				// Raw values past about 91 already scale to 100 here, for example 95 * 1.1 = 104,
				// capped at 100; message 0 then goes to the handler after 100 ms.
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessageDelayed(msg, 100L);
				progressState.markFinished();
			} else if (!progressState.isFinished()) {
				progressBar.setVisibility(View.VISIBLE);
			}
		}
	}

	public final void updateScrollPercent() {
		int height = webView.getContentHeight();
		float scale = webView.getScale();
		float scaledHeight = height * scale;
		int webViewHeight = webView.getHeight();
		int scrollPos = webView.getScrollY();
		// For example, content 2000 at scale 1.5 gives 3000 px; with a 1200 px view scrolled to
		// 300, (300 + 1200) * 100 / 3000 = 50.
		int tmpPercent = (int) ((((float) scrollPos + (float) webViewHeight) * 100F) / scaledHeight);
		// Once the percent reaches 100 it stays fixed, and a zero content height is never divided
		// by.
		if (scrollPercent >= 100 || scaledHeight == 0.0F)
			return;
		if (scrollPercent != 100) {
			scrollPercent = tmpPercent;
		} else {
			if (progressState.getProgress() < 80)
				scrollPercent = progressState.getProgress();
		}
	}

	public final void exit() {
		finishActivity(true);
	}

	public int getClickCount() {
		return clickCount;
	}

	public int getExposeCount() {
		return exposeCount;
	}

	public final void readIntent() {
		Intent intent = getIntent();
		if (intent == null) {
			finish();
			return;
		}
		try {
			// A wrong extra type throws here and is only printed, leaving the activity open with
			// nothing loaded.
			scenario = (ONewsScenario) intent.getParcelableExtra(":scenario");
			news = (NewsItem) intent.getSerializableExtra(":news");
			fromType = intent.getIntExtra(":from", 1);
			if (news == null || TextUtils.isEmpty(news.getUrl())) {
				finish();
				return;
			}
			newsTitle = news.getTitle();
			// Dropping any pending message first leaves a single slow-load message queued per
			// load.
			handler.removeMessages(MSG_SHOW_SLOW);
			Message msg = handler.obtainMessage(MSG_SHOW_SLOW);
			handler.sendMessageDelayed(msg, NewsManager.INSTAMCE.getSlowLoadDelay());
			webView.loadUrl(news.getUrl());
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public final void reportExposure() {
		
		// The order matters: source 4 always uses the related report, and a set category pair wins
		// over source 56.
		if (fromType == 4) {
			DetailReporter.reportRelated(news, tracker.getElapsed(), contentKey);
			return;
		}
		if (!TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(subCategoryId))
			DetailReporter.reportWithSubCategory(news, scenario, tracker.getElapsed(), categoryId, subCategoryId);
		else if (fromType == 56) {
			DetailReporter.reportWithCategory(news, scenario, tracker.getElapsed(), categoryId);
		} else {
			DetailReporter.report(news, scenario, tracker.getElapsed());
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finishActivity(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_onews_sdk_inter_weview_detail);
		initViews();
		readIntent();
		NewsManager.INSTAMCE.addActivity(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		NewsManager.INSTAMCE.removeActivity(this);
		// A value of 0 or less means the scroll depth was never measured, so it is measured once
		// before the exit report.
		if (scrollPercent <= 0)
			updateScrollPercent();
		LocalServiceSdk.reportDetailExit(BaseApplication.getContext(), news, scenario, fromType, scrollPercent,
				contentKey, getClickCount(), getExposeCount(), categoryId, subCategoryId);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Source 99 skips both the duration report and the page-monitor pause.
		if (fromType == 99)
			return;
		// Both reports read the tracker's elapsed time before it is reset.
		if (tracker != null && news != null && scenario != null) {
			ContentReport report = new ContentReport();
			report.setScenario(scenario.getScenarioId());
			report.applyDefaults();
			report.setDuration(tracker.getElapsed());
			report.setContentId(news.getContentId());
			report.setContentType(news.getContentType());
			report.setFlag((byte) 0);
			report.send();
			reportExposure();
			tracker.reset();
			
		}
		NewsManager.INSTAMCE.getPageMonitor().onPagePause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		sSkipRefresh = false;
		NewsManager.INSTAMCE.getPageMonitor().onPageResume(this);
	}

	public void share(String url, String title) {
		Intent intent = new Intent("android.intent.action.SEND");
		intent.setType("text/plain");
		intent.putExtra("android.intent.extra.SUBJECT", title);
		intent.putExtra("android.intent.extra.TEXT", url);
		// This extra flag is added only below API 23.
		if (Build.VERSION.SDK_INT < 23)
			intent.setFlags(1073741824);
		try {
			// A chooser is used so the user picks the app; if no activity can take it, the error
			// is printed and nothing is shown.
			startActivity(Intent.createChooser(intent, title));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	public final void finishActivity(boolean flag) {
		finish();
	}

	// Smooths the raw load progress: the early part moves faster (capped at 40% of max)
	// and the shown value never goes backwards.
	public final int computeProgress(int progress, int max) {
		if (max > 0 && progress >= 0) {
			if (progress < max) {
				double maxValue = max;
				// With max 100: fastLimit 40, fastEnd (int)(40 / 1.2) = 33, slowStart 50. Raw 30
				// becomes 36, raw 34 to 50 pass through unchanged, and raw 60 becomes 66.
				int fastLimit = (int) (0.4 * maxValue);
				int fastEnd = (int) (fastLimit / 1.2F);
				int slowStart = (int) (maxValue * 0.5);
				if (progress <= fastEnd) {
					progress = (int) (progress * 1.2F);
					if (progress > fastLimit)
						progress = fastLimit;
				} else if (fastEnd >= progress || progress > slowStart) {
					progress = (int) (progress * 1.1F);
				}
			}
			if (progress > max)
				progress = max;
			// secondaryProgress holds the highest value shown so far; after raw 33 shows 39, raw
			// 34 still shows 39 rather than dropping.
			if (progressState.secondaryProgress > progress)
				progress = progressState.secondaryProgress;
			else
				progressState.secondaryProgress = progress;
			return progress;
		}
		return -1;
	}

	public static void start(Context context, NewsItem newsItem, ONewsScenario scenario,int flags) {
		// All three arguments are needed, because readIntent finishes the activity without a news
		// item.
		if (context == null || newsItem == null || scenario == null) {
			NewsLog.e("有空指针异常");
			return;
		}
		Intent intent = new Intent(context, NewsWebViewDetailActivity.class);
		intent.putExtra(":news", newsItem);
		intent.putExtra(":scenario", scenario);
		// This entry point always marks the source as 1, which selects the plain exposure report.
		intent.putExtra(":from", 1);
		if (!(context instanceof Activity))
			intent.addFlags(0x10000000);
		// Caller flags are added after the internal ones.
		intent.addFlags(flags);
		NewsManager.INSTAMCE.getPageMonitor().prepareIntent(intent);
		context.startActivity(intent);
	}

	/**
	 * Tracks the highest raw progress and the highest shown progress; markFinished pins both to 100.
	 */
	private class ProgressState {

		public boolean finished;
		public final int maxProgress = 100;
		public int progress;
		public int secondaryProgress;

		public ProgressState() {
			finished = false;
			progress = 0;
			secondaryProgress = 0;
		}

		int getProgress() {
			return progress;
		}

		void setProgress(int progress) {
			this.progress = progress;
		}

		boolean isFinished() {
			return finished;
		}

		/**
		 * Pinning raw progress to 100 makes updateProgress ignore every later value, since none
		 * exceeds 100.
		 */
		void markFinished() {
			finished = true;
			progress = maxProgress;
			secondaryProgress = maxProgress;
		}
	}
	
}
