/*
 * Shows a result page built from the ResultPageData in the launching intent. onCreate reads the
 * data, builds a header chosen by the show type, then either asks ResultStrategy to load (the
 * primary path) or at once fills the content area with an ad view or a local fallback view, pushed
 * up by an animation. On later resumes, once the window has had focus and no animation is running,
 * the current ad slides out and a different one slides in. Exiting jumps to a target page or, on
 * the fallback path, asks ResultStrategy again. Static access helpers let callback classes read
 * and update page state.
 */
package com.special.result.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ads.sdk.AdManager;
import com.ads.sdk.AdPositions;
import com.ads.sdk.data.AdData;
import com.ads.sdk.ui.detail.view.DetailPageView;
import app.core.common.config.AppConfig;
import com.core.result.config.PageSwitches;
import com.core.result.event.ResultEventBuilder;
import com.core.result.page.AdOperatorCallback;
import com.core.result.page.ContentLoadTask;
import com.core.result.page.ExitCallback;
import com.core.result.page.ResultLoadCallback;
import com.core.result.page.SlideAnimationListener;
import com.core.result.page.UpAnimationListener;
import com.core.result.report.ResultReporter;
import com.core.result.strategy.ResultStrategy;
import com.core.result.view.ResultViewFactory;
import app.core.stats.report.StatsReporter;
import com.core.thread.pool.TaskRunner;
import app.core.util.DebugFlagHolder;
import app.core.util.StatusBarUtil;
import com.special.base.activity.BaseActivity;
import com.special.connector.result.bean.ResultPageData;
import com.special.result.R;

import java.lang.ref.WeakReference;

/**
 * 结果展示页面
 */
public class ResultPageActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "resultPage";

    /**
     * Null when the intent carries no "result_data" extra; initViews, exitPage and
     * checkAndShowResult check for that.
     */
    public ResultPageData resultData;            // 页面数据
    /**
     * Stays 0 when resultData is null; it is also the source recorded in AppConfig and sent with
     * every report and event.
     */
    public int from;                             // 路由来源
    public FrameLayout contentContainer;         // 内容Container
    public LinearLayout llContent;               // 内容View
    public FrameLayout flRoot;                  // 根View

    /**
     * Set by showAdView and sent with each ad event, so events from a later re-show can be told
     * apart from the first ad.
     */
    public boolean adShown;                      // 是否展示过广告
    /**
     * Remembered by createAdView so that a re-show started with autoRetry can refuse an ad with
     * the same title.
     */
    public String lastAdTitle;                   // 上个广告主标题
    /**
     * Only becomes true when page switches are on but ResultStrategy does not support the source;
     * it then selects the second report type and the exit-time strategy load.
     */
    public boolean fallbackReport = false;       // 是否执行兜底上报
    /**
     * Starts true so that a source of 0 with switches on keeps the primary path;
     * checkAndShowResult clears it for unsupported sources and when switches are off.
     */
    public boolean primaryReport = true;         // 是否执行结果上报
    public boolean slideAnimating;               // 滑入动画执行中
    public boolean upAnimating;                  // 上推动画执行中
    /**
     * This class only ever sets it to true, so after the first focus gain every onResume may
     * replace the ad.
     */
    public boolean hasWindowFocus;               // 是否成为活动窗口
    /**
     * The view now shown in contentContainer; showAdView slides this one out when a new ad
     * arrives.
     */
    public View adView;                          // 当前展示的View
    /**
     * Held weakly so the static field does not keep a finished page in memory.
     */
    public static WeakReference<ResultPageActivity> shownPage; // 最近打开的结果页

    // 供回调类访问页面状态
    public static ResultPageData accessResultData(ResultPageActivity activity) {
        return activity.resultData;
    }

    public static void accessSetupContent(ResultPageActivity activity) {
        activity.setupContent();
    }

    public static int accessFrom(ResultPageActivity activity) {
        return activity.from;
    }

    public static boolean accessAdShown(ResultPageActivity activity) {
        return activity.adShown;
    }

    public static FrameLayout accessContentContainer(ResultPageActivity activity) {
        return activity.contentContainer;
    }

    /**
     * Returns the value it stored so a callback can set the flag and use it in the same
     * expression.
     */
    public static boolean updateUpAnimating(ResultPageActivity activity, boolean upAnimating) {
        activity.upAnimating = upAnimating;
        return upAnimating;
    }

    public static boolean updateSlideAnimating(ResultPageActivity activity, boolean slideAnimating) {
        activity.slideAnimating = slideAnimating;
        return slideAnimating;
    }

    public static View updateAdView(ResultPageActivity activity, View adView) {
        activity.adView = adView;
        return adView;
    }

    public static void accessJumpToPage(ResultPageActivity activity, int goToPage) {
        activity.jumpToPage(goToPage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_page);
        // Order matters: loadIntentData fills resultData and from, which initViews and
        // checkAndShowResult read, and checkAndShowResult sets the report flags that reportResult
        // checks.
        shownPage = new WeakReference<>(this);
        loadIntentData();
        initViews();
        checkAndShowResult();
        reportResult();
        scheduleTask();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // Back is routed through exitPage so the jump or exit-time load happens; returning true
        // consumes the key so the superclass does not also close the page.
        if (keycode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitPage();
            return true;
        }
        return super.onKeyDown(keycode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugFlagHolder.log(TAG, "onResume");
        // The first onResume comes before focus is gained, so nothing is replaced on first
        // display; on later returns the ad is swapped only when no slide or push-up animation is
        // running.
        if (hasWindowFocus && !slideAnimating && !upAnimating) {
            showAdView();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DebugFlagHolder.log(TAG, "onWindowFocusChanged");
        if (hasFocus) {
            hasWindowFocus = true;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            exitPage();
        }
    }

    public final void loadIntentData() {
        resultData = getIntent().getParcelableExtra("result_data");
        if (resultData != null) {
            from = resultData.getFrom();
        }
        // Runs even without page data, in which case source 0 is recorded.
        recordSource();
    }

    public final void checkAndShowResult() {
        // Example: switches on and from 5 with isSupported(5) false gives primaryReport false,
        // fallbackReport true and content built now; if supported, content is left to the load
        // started below.
        if (PageSwitches.isEnabled()) {
            int pageFrom = 0;
            if (resultData != null) {
                pageFrom = resultData.getFrom();
            }
            if (pageFrom != 0) {
                primaryReport = ResultStrategy.isSupported(pageFrom);
            }
            if (!primaryReport) {
                fallbackReport = true;
                setupContent();
            }
        } else {
            // With switches off both flags end false, so reportResult sends only the stats report
            // and exitPage takes the jump path.
            primaryReport = false;
            setupContent();
        }
        if (primaryReport) {
            // Load type 1 is the page-open load; exitPage uses type 2 for the exit load.
            ResultStrategy.load(from, 1,
                    new ResultLoadCallback(this));
        }
    }


    /**
     * 记录来源
     */
    public final void recordSource() {
        int source = from;
        AppConfig.getInstance().setSource(source);
    }

    /**
     * 来源为 1 或 3 时在后台执行任务
     */
    public final void scheduleTask() {
        // Only sources 1 and 3 start the background content task.
        if (from == 3 || from == 1) {
            TaskRunner.run(new ContentLoadTask(this));
        }
    }

    /**
     * 展示广告Page
     */
    public final void showAdView() {
        // contentContainer is only set in setupContent, so nothing is swapped before the first
        // content exists.
        if (contentContainer == null) {
            return;
        }
        adShown = true;
        // Passing true makes createAdView refuse an ad with the same title as the last one; on
        // null the current ad stays in place.
        View waitingView = createAdView(true);
        if (waitingView != null) {
            // The old view slides out to the left while the new one, added to the same container,
            // slides in from the right.
            slideAdView(adView, false);
            contentContainer.addView(waitingView);
            slideAdView(waitingView, true);
        }
    }

    /**
     * 页面结果上报
     */
    public final void reportResult() {
        if (primaryReport) {
            // The first argument is 1 for the primary path and 2 for the fallback path; neither is
            // sent when both flags are false.
            ResultReporter.getInstance().report(1,
                    from, 2);
        } else if (fallbackReport) {
            ResultReporter.getInstance().report(2,
                    from, 2);
        }
        // The stats report is sent in every case, whatever the report flags.
        StatsReporter.getInstance().report(102, from);
    }

    /**
     * 初始化加载view
     */
    public final void initViews() {
        flRoot = findViewById(R.id.fl_root);
        llContent = findViewById(R.id.ll_content);
        ViewStub vsTopTb = findViewById(R.id.vs_top_tb);
        // Without page data only the toolbar header is inflated; the title stays unset and the
        // back button gets no listener.
        if (resultData == null) {
            vsTopTb.inflate();
            return;
        } else {
            TextView viewById = findViewById(R.id.tv_result_title);
            String titleName = resultData.getTitleName();
            viewById.setText(TextUtils.isEmpty(titleName) ? "" : titleName);

            findViewById(R.id.btn_back).setOnClickListener(this);
        }

        // Show type 0 gives the toolbar header with the background colour, 1 adds the primary and
        // second texts, 2 swaps in the other header with all three texts, and any other value
        // inflates no header.
        int showType = resultData.getShowType();
        if (showType == 0 || showType == 1) {
            vsTopTb.inflate();
            applyBackgroundColor(resultData.getBgColor());
            if (showType == 1) {
                bindTexts(resultData);
            }
        } else if (showType == 2) {
            vsTopTb.setVisibility(View.GONE);
            ViewStub vsTopLf = findViewById(R.id.vs_top_lf);
            vsTopLf.inflate();
            applyBackgroundColor(resultData.getBgColor());
            vsTopLf.setVisibility(View.VISIBLE);
            bindTexts(resultData);
            String textThird = resultData.getTextThird();
            TextView textViewById = findViewById(R.id.tv_text_third);
            textViewById.setText(TextUtils.isEmpty(textThird) ? "" : textThird);
        }
    }


    /**
     * 执行退出动作，由用户主动执行退出时触发
     */
    public final void exitPage() {
        // A jump happens only off the fallback path; the fallback path instead starts an exit-time
        // load, and the page finishes either way.
        if (!fallbackReport) {
            if (resultData != null) {
                jumpToPage(resultData.getGoToPage());
            }
        }
        if (fallbackReport) {
            ResultStrategy.load(from, 2, new ExitCallback(this));
        }
        finish();
    }

    public final void applyBackgroundColor(int color) {
        // A colour of 0 counts as unset and only the status bar gets the default colour.
        if (color != 0) {
            // If a header view is missing, findViewById returns null and the exception is caught
            // and printed; views coloured before it keep their new colour.
            try {
                setStatusBarColor(color);
                flRoot.setBackgroundColor(color);
                View viewById = findViewById(R.id.rl_top_view);
                viewById.setBackgroundColor(color);
                viewById = findViewById(R.id.rl_title);
                viewById.setBackgroundColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            setStatusBarColor(getResources().getColor(R.color.result_main_bg_color));
        }
    }

    public final void bindTexts(ResultPageData resultData) {
        String textPrimary = resultData.getTextPrimary();
        String textSecond = resultData.getTextSecond();

        TextView viewById = findViewById(R.id.tv_text_primary);
        TextView textViewById = findViewById(R.id.tv_text_second);

        viewById.setText(TextUtils.isEmpty(textPrimary) ? "" : textPrimary);
        textViewById.setText(TextUtils.isEmpty(textSecond) ? "" : textSecond);
    }

    public final void jumpToPage(int goToPage) {
        // 1 opens home with the launcher view off, 2 opens splash, and any other value navigates
        // nowhere.
        if (goToPage == 1) {
            ARouter.getInstance().build("/home/HomeActivity")
                    .withBoolean("show_launcher_view", false)
                    .navigation();
        } else if (goToPage == 2) {
            ARouter.getInstance().build("/splash/SplashActivity").navigation();
        }
    }

    /**
     * 加载广告View，失败时使用本地兜底View，然后执行上推动画
     */
    public final void setupContent() {
        contentContainer = findViewById(R.id.fl_content_view);
        adView = createAdView(false);
        if (adView != null) {
            contentContainer.addView(adView);
        } else {
            // State 4 marks that no ad was available for this source before the local view is
            // used.
            ResultEventBuilder builder = new ResultEventBuilder();
            builder.setState(4);
            builder.setFrom(from);
            builder.send();

            //广告加载失败，将使用本地兜底。
            adView = ResultViewFactory.create(this, from).build();
            contentContainer.addView(adView);
        }
        // Runs whether the ad or the local view was added, so the content always pushes up.
        animateUpPushView();
    }

    /**
     * 创建广告view
     *
     * @param autoRetry 是否为重新展示，为 true 时避免展示与上次相同的广告
     * @return 广告View，无可用广告时为 null
     */
    public final View createAdView(boolean autoRetry) {
        String adPosition;

        DebugFlagHolder.log(TAG, "createAdView");

        adPosition = AdPositions.resultPage;

        // Both loads pass false for this flag, for the main position and for the backup position.
        boolean fetchIfNone = false;
        AdData adData = AdManager.getInstance().loadAd(adPosition, null, fetchIfNone);
        if (adData == null) {
            // 尝试使用备用点位
            DebugFlagHolder.log(TAG, "\u542f\u7528\u5907\u7528\u5e7f\u544a");
            adData = AdManager.getInstance().loadAd(AdPositions.resultPageBackup, null, fetchIfNone);
        }
        if (adData == null) {
            return null;
        }
        // 拿到广告
        String adTitle = adData.getTitle();
        //如果是自动重试操作，需要判断当前获取的数据与之前数据是否相同。
        if (autoRetry && !TextUtils.isEmpty(adTitle) && adTitle.equals(lastAdTitle)) {
            //如果数据相同，则重新获取一次
            adData = AdManager.getInstance().loadAd(adPosition, null, false);
            DebugFlagHolder.log(TAG, "\u91cd\u65b0\u62c9\u53d6\u7684iAd:" + adData);
            if (adData == null) {
                return null;
            } else {
                adTitle = adData.getTitle();
                if (!TextUtils.isEmpty(adTitle) && adTitle.equals(lastAdTitle)) {
                    return null;
                }
            }
        }

        DebugFlagHolder.log(TAG, "adTitle:" + adTitle + " posid:" + adData.getPosId());

        // Saved before the detail view is built, so a title is remembered even when
        // createDetailView then returns null.
        lastAdTitle = adTitle;

        DetailPageView dpv;

        adData.setStyle(28);
        dpv = AdManager.getInstance().createDetailView(this, adData, null, null);
        if (dpv == null) {
            return null;
        }
        // The listener gets this page and the ad data so it can act on the page when the user
        // works with the ad.
        dpv.setAdOperatorListener(new AdOperatorCallback(this, adData));
        dpv.setParam("is_touch_click", PageSwitches.isTouchClick());
        dpv.show();

        // Event type 1 records a shown ad with its position ID, key and extra, plus whether this
        // page had already shown an ad.
        ResultEventBuilder builder = new ResultEventBuilder();
        builder.setType(1);
        builder.setAdShown(adShown);
        builder.setFrom(from);
        builder.setPosId(adData.getPosId());
        builder.setKey(adData.getKey());
        builder.setExtra(adData.getExtra());
        builder.send();
        return dpv.getView();
    }

    /**
     * 设置沉浸式顶部颜色
     *
     * @param color 颜色值
     */
    public void setStatusBarColor(int color) {
        StatusBarUtil.setColor(this, flRoot, color);
    }


    /**
     * 滑入折叠动画
     *
     * @param view         待执行的控件
     * @param animatingIn  是否需要滑入动画（反向为滑出动画）
     */
    public void slideAdView(final View view, final boolean animatingIn) {
        // A null view, such as the first showAdView call when no ad was shown, or a finishing
        // page, returns before slideAnimating is set.
        if (view == null || isFinishing()) {
            return;
        }
        slideAnimating = true;
        TranslateAnimation animUpPushView;
        if (animatingIn){
            // Sliding in moves from one parent width to the right to 0; sliding out moves from 0
            // to one parent width to the left, with no vertical motion.
            animUpPushView = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        }else {
        animUpPushView = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        }
        animUpPushView.setDuration(1000);
        // Fill-after keeps the view at its end position after the 1000 ms run.
        animUpPushView.setFillAfter(true);

        // The listener gets the direction and the view so it can act once the slide ends.
        animUpPushView.setAnimationListener(new SlideAnimationListener(this, animatingIn, view));
        view.startAnimation(animUpPushView);
    }

    /**
     * 上推页面
     */
    public final void animateUpPushView() {
        // Set before starting so onResume will not swap the ad while the content is still moving.
        upAnimating = true;
        DebugFlagHolder.log(TAG, "animUpPushView");

        AnimationSet animationSet = new AnimationSet(true);
        // Moves the content from one parent height below to its place in 200 ms, with the
        // ease-in-out set on the enclosing set.
        TranslateAnimation animUpPushView = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0f);
        animUpPushView.setDuration(200);
        animUpPushView.setFillAfter(true);

        animUpPushView.setAnimationListener(new UpAnimationListener(this));
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animationSet.addAnimation(animUpPushView);
        if (llContent != null) {
            llContent.startAnimation(animationSet);
        }
    }
}
