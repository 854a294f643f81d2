/*
 * Memory-boost screen that either scans and cleans or, when an optimize ran within 10 minutes,
 * goes straight to a blue result card. onCreate reads the stored optimize time, builds the views
 * and a ProcessCleaner bound to the shadow text, RAM text and rocket view, then positions the page
 * and starts the rocket or the blue theme. onStart posts message 5, which restarts scanning.
 * Message 8 leads to showResultState, which records the optimize time and starts cleaning. Static
 * methods let code holding an activity reach its handler, views and state steps.
 */
package com.ex.boost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.connector.result.IResultProvider;
import com.special.connector.result.bean.ResultPageData;
import com.special.widgets.view.FontFitTextView;
import com.special.widgets.view.result.NewRpResultView;

import lib.shared.business.navigation.BackPressHandler;
import app.core.common.config.AppConfig;
import support.base.common.time.TimeHelper;
import app.core.stats.report.StatsReporter;
import app.core.util.StatusBarUtil;
import lib.common.result.view.support.ResultCardData;
import lib.ui.common.util.DensityUtil;
import support.boost.process.CleanStateListener;
import support.boost.process.GlobalLayoutListener;
import support.boost.process.ProcessCleaner;
import support.boost.process.ProgressCircleListener;
import support.boost.process.ScanListener;
import support.boost.process.WaveFinishListener;
import support.boost.process.record.CleanRecord;

import java.lang.ref.WeakReference;

public class ProcessManagerActivity extends FragmentActivity implements View.OnClickListener {

    public ProcessCleaner cleaner;

    public View topView;
    public TextView ramUsedText;
    public View rootView;
    public BoostAnimShadowText shadowText;
    public NewRpResultView resultView;
    public FontFitTextView titleText;
    public ViewGroup taskScanParent = null;
    public RocketView rocketView;
    /**
     * Holds the activity only weakly, so messages still queued do not keep a destroyed activity
     * alive.
     */
    public ActivityHandler handler = new ActivityHandler(this);
    public int comeFrom;

    public boolean initialFlag = false;
    /**
     * Set by startCleaning; once true, onStart no longer prepares or schedules a scan when the
     * screen comes back.
     */
    public boolean cleanDone = false;

    /**
     * 上次优化时间是否短于10分钟
     */
    public boolean hasRecentOptimize = false;

    /**
     * 是否是第一次开始
     */
    public boolean firstStart = true;

    public ViewStub resultStub;

    /**
     * A ViewStub inflates only once, so this flag guards later calls to inflateResultView.
     */
    public boolean resultInflated = false;

    /**
     * 主页面的Y轴偏移量
     */
    public int translateOffset = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.boost_tag_activity_process_manager);
        // Must run before initRocketState, which chooses between the rocket animation and the blue
        // theme from hasRecentOptimize.
        checkRecentOptimize();

        initialFlag = false;
        comeFrom = getIntent().getIntExtra("comefrom", 0);
        initViews();
        firstStart = true;
        StatsReporter.getInstance().report(6, 0);
        // translateOffset has to be computed before initRocketState applies it to rootView.
        computeTranslateOffset();
        initRocketState();
        showResultFeed();
    }

    /**
     * 计算页面Y轴偏移
     */
    public final void computeTranslateOffset() {
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Takes 45% of the display height, e.g. 864 px on a display 1920 px tall.
        translateOffset = (int) (metrics.heightPixels * 0.45f);
    }

    /**
     * 初始化所有的页面
     */
    public final void initViews() {
        rootView = findViewById(R.id.root_view);
        taskScanParent = (ViewGroup) findViewById(R.id.task_scan_parent);
        findViewById(R.id.process_manager_title).setBackgroundColor(Color.TRANSPARENT);
        setStatusBarTint(Color.TRANSPARENT);
        rocketView = (RocketView) findViewById(R.id.rocket_view);
        titleText = (FontFitTextView) findViewById(R.id.custom_title_txt);
        titleText.setText(getString(R.string.boost_tag_pm_task_title));
        titleText.setOnClickListener(this);
        topView = findViewById(R.id.process_top_view);
        ramUsedText = (TextView) findViewById(R.id.ram_used_tv);
        resultStub = (ViewStub) findViewById(R.id.new_result);
        shadowText = (BoostAnimShadowText) findViewById(R.id.shawdow_text);
        shadowText.setMaxTextSize(DensityUtil.dp2px(this.getApplicationContext(), 60.0F));
        shadowText.setScaleSize(0.95F);
        shadowText.setNoShadowNumber(true);
        shadowText.setNoShaderNumber(true);
        shadowText.setNoShadowUnit(true);
        // The cleaner drives the shadow text, RAM text and rocket view it is given, and a
        // CleanStateListener built on this activity is set as its listener.
        cleaner = new ProcessCleaner(this, shadowText, ramUsedText, rocketView, initialFlag);
        cleaner.setExtraText(getResources().getString(R.string.boost_tag_result_cleaned_text_info));
        cleaner.setListener(new CleanStateListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();

        if (cleanDone) {
            return;
        }

        prepareStart();
        // message 5 starts the scan after a short delay
        if (firstStart & !hasRecentOptimize) {
            // Message 5 clears firstStart when it is handled, so later onStart calls do not queue
            // it again. With a recent optimize, the page stays on the result card instead.
            handler.sendEmptyMessageDelayed(5, 1000L);
        }
    }

    public final void prepareStart() {
    }

    /**
     * 回调
     *
     * @param v view
     */
    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.custom_title_txt) {
            this.onBackPressed();
        }
    }

    /**
     * 监听系统back键
     */
    @Override
    public void onBackPressed() {
        // BackPressHandler gets the first chance using the comefrom value; default back handling
        // runs only when it returns false.
        if (!BackPressHandler.handle(comeFrom, this)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // The cleaner is stopped each time the activity stops being visible.
        cleaner.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (this.handler != null) {
            // Drops any pending message 5 or 8 so neither runs after destroy.
            this.handler.removeCallbacksAndMessages(null);
        }

        // Frees the cleaner, the rocket and the result view; resultView is set to null so the
        // static getter returns null afterwards.
        cleaner.release();
        releaseRocketView();
        if (this.resultView != null) {
            this.resultView.release();
            this.resultView = null;
        }
    }

    public void setStatusBarTint(int color) {
        StatusBarUtil.setTint(this, (ViewGroup) findViewById(R.id.root_layout), color);
    }

    /**
     * These static wrappers take the activity as an argument and forward to its fields and steps.
     * ActivityHandler uses setFirstStart, resetToResult and enterResultState this way.
     */
    public static ActivityHandler getHandler(ProcessManagerActivity activity) {
        return activity.handler;
    }

    public static void startResultPage(ProcessManagerActivity activity) {
        activity.showResultPage();
    }

    public static NewRpResultView getResultView(ProcessManagerActivity activity) {
        return activity.resultView;
    }

    public static RocketView getRocketView(ProcessManagerActivity activity) {
        return activity.rocketView;
    }

    public static void enterIdleState(ProcessManagerActivity activity) {
        activity.applyIdleUi();
    }

    /**
     * Returns the value it was given, not the previous one.
     */
    public static boolean setFirstStart(ProcessManagerActivity activity, boolean firstStart) {
        activity.firstStart = firstStart;
        return firstStart;
    }

    public static void resetToResult(ProcessManagerActivity activity) {
        activity.restartScanning();
    }

    public static void enterResultState(ProcessManagerActivity activity) {
        activity.showResultState();
    }

    public final void showResultFeed() {
        // The result service is looked up through the ARouter route "/result/service" and cast to
        // IResultProvider.
        IResultProvider result = (IResultProvider) ARouter.getInstance().build("/result/service").navigation();
        result.preLoadResultService(3);
    }

    public final void initRocketState() {
        // The page starts pushed down by translateOffset; applyBlueTheme moves it back to 0 in the
        // recent-optimize case.
        rootView.setTranslationY(translateOffset);
        if (!hasRecentOptimize) {
            rocketView.startAppearance();
        } else {
            applyBlueTheme();
        }
    }

    public final void checkRecentOptimize() {
        // Only ever sets the flag and never clears it, so the choice holds for the lifetime of
        // this activity.
        if (isRecentOptimize(getLastOptimizeTime())) {
            hasRecentOptimize = true;
        }
    }

    /** The lock page asks this too, with the time the boost provider reads. */
    public static boolean isRecentOptimize(long lastTimestamp) {
        // A stored 0 means no time was recorded. The stored value is an elapsedRealtime reading,
        // so both sides use the same clock. Example: stored 1,000,000 and now 1,500,000 differ by
        // 500,000 ms, which is within the 600,000 ms window. Math.abs also counts a stored time
        // that is ahead of now by its distance.
        return (0 != lastTimestamp) && (Math.abs(SystemClock.elapsedRealtime() - lastTimestamp)
                <= 10 * 60 * 1000);
    }

    public final void refreshOptimizeTime() {
        long lastTimestamp = getLastOptimizeTime();
        // The time is only rewritten once the 10-minute window has passed, so repeat runs inside
        // the window do not extend it; a first run (0 stored) always writes it.
        if (0 == lastTimestamp || Math.abs(SystemClock.elapsedRealtime() - lastTimestamp) > 10 * 60 * 1000) {
            saveOptimizeTime(SystemClock.elapsedRealtime());
        }
    }

    public final void restartScanning() {
        // Resets the cleaner and stamps a new start time before leaving idle and showing the
        // scanning views.
        cleaner.reset();
        cleaner.setStartTime(TimeHelper.currentStamp());
        cleaner.setIdle(false);
        showScanningUi();
        shadowText.setVisibility(View.VISIBLE);
        ramUsedText.setVisibility(View.INVISIBLE);
    }

    public final void showResultPage() {
        // Records a wall-clock clean time, stores 0 as the last clean time and stamps
        // memory_clean_problem_state_time with System.currentTimeMillis. The optimize time, by
        // contrast, uses elapsedRealtime.
        recordCleanTimestamp();
        setLastCleanTime(0L);
        AppConfig.getInstance().putLong("memory_clean_problem_state_time", System.currentTimeMillis());
        ResultPageData data = new ResultPageData(getString(R.string.boost_tag_pm_task_title), 1);
        data.setTextPrimary(getString(R.string.result_effect_process_complete_top_title));
        data.setTextSecond(getString(R.string.boost_tag_widget_clear_memory_shortcut_more));
        data.setFrom(3);
        // BackPressHandler applies the comefrom value to the page data before it goes to the
        // result activity.
        BackPressHandler.applyComeFrom(comeFrom, data);
        IResultProvider result = (IResultProvider) ARouter.getInstance().build("/result/service").navigation();
        result.startResultActivity(this, data);
    }

    public final void recordCleanTimestamp() {
        CleanRecord.getInstance().saveCleanTimestamp(System.currentTimeMillis());
    }

    public final void startCleaning() {
        rocketView.startLaunch();
        // The scan is halted first so the clean can take over the same cleaner.
        cleaner.setRunning(false);
        cleaner.stop();
        shadowText.clearAnimation();
        // Set before cleaning starts, so returning to the screen in the meantime does not restart
        // scanning.
        cleanDone = true;
        ProcessCleaner.CleanParams params = new ProcessCleaner.CleanParams();
        params.cleaningText = getString(R.string.boost_tag_result_cleaning_text_info);
        params.cleanedText = getString(R.string.boost_tag_result_cleaned_text_info);
        // The clean runs with no delay and style 0; the cleaning and cleaned texts come from
        // resources.
        params.delay = 0L;
        params.style = 0;
        cleaner.startClean(params, new ScanListener(this));
        ramUsedText.setBackgroundColor(getResources().getColor(R.color.transparent));
        ramUsedText.setIncludeFontPadding(false);
        cleaner.setProgress(0);
    }

    public final void showResultState() {
        prepareResult();
        shadowText.setVisibility(View.VISIBLE);
        topView.setVisibility(View.VISIBLE);
    }

    public final void prepareResult() {
        ramUsedText.setVisibility(View.VISIBLE);
        // When the cleaner already reports done, the shadow text switches to the cleaned caption
        // and the cleaner's percent before cleaning starts again.
        if (cleaner.isCleanDone()) {
            cleaner.setCleaning(false, 0L);
            shadowText.setExtra(getResources().getString(R.string.boost_tag_result_cleaned_text_info));
            shadowText.setPercent(cleaner.getPercent());
        }

        // The optimize time is saved before cleaning begins, so the 10-minute window counts from
        // this point.
        refreshOptimizeTime();
        startCleaning();
    }

    public final void showScanningUi() {
        cleaner.setRunning(true);
        topView.setVisibility(View.VISIBLE);
        shadowText.setVisibility(View.VISIBLE);
        ramUsedText.setVisibility(View.INVISIBLE);
    }

    public void saveOptimizeTime(long time) {
        // Stores an elapsedRealtime value, which isRecentOptimize compares against the same clock.
        AppConfig.getInstance().putLong("photo_boost_last_optimize_time", time);
    }

    public long getLastOptimizeTime() {
        // Returns 0 when nothing has been stored, which isRecentOptimize and refreshOptimizeTime
        // treat as never optimized.
        return AppConfig.getInstance().getLong("photo_boost_last_optimize_time", 0L);
    }

    public final void setLastCleanTime(long time) {
        CleanRecord.getInstance().saveLastCleanTime(time);
    }

    public final void releaseRocketView() {
        rocketView.release();
    }

    public final void applyIdleUi() {
        // Switches to the blue idle look: the rocket is paused, the status bar and backgrounds
        // turn blue, the texts are hidden and the result card is shown. Then the cleaner is set
        // idle and reset.
        rocketView.pause();
        applyStatusBarColor(R.color.process_manager_bg_blue);
        taskScanParent.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.process_manager_bg_blue));
        rocketView.setBgColor(ContextCompat.getColor(getApplicationContext(), R.color.process_manager_bg_blue));
        ramUsedText.setVisibility(View.GONE);
        shadowText.setVisibility(View.GONE);
        // Runs while shadowText still holds its last number, which inflateResultView reads for the
        // card.
        inflateResultView();
        cleaner.setIdle(true);
        topView.setVisibility(View.GONE);
        cleaner.reset();
    }

    /**
     * 改蓝色主题
     */
    public final void applyBlueTheme() {
        applyStatusBarColor(R.color.process_manager_bg_blue);
        rootView.setTranslationY(0);
        taskScanParent.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.process_manager_bg_blue));
        rocketView.setBgColor(ContextCompat.getColor(getApplicationContext(), R.color.process_manager_bg_blue));
        rocketView.pause();
        inflateResultView();
    }

    public final void applyStatusBarColor(int colorRes) {
        StatusBarUtil.setColorRes(this, (ViewGroup) findViewById(R.id.root_layout), colorRes);
    }

    public final void inflateResultView() {
        // resultStub is null-checked as well, so the inflate is skipped when the stub is absent.
        if (!this.resultInflated && this.resultStub != null) {
            this.resultStub.inflate();
            this.resultInflated = true;
        }

        String percentText = shadowText.getNumber();
        // Empty text gives 0. Any other text must parse as a float, e.g. "45" gives 45;
        // Float.parseFloat throws NumberFormatException on anything else.
        float percent = TextUtils.isEmpty(percentText) ? 0.0f : Float.parseFloat(percentText);
        ResultCardData cardData = new ResultCardData();
        cardData.cardType = 3;
        // Without a recent optimize, the card shows the rocket icon and the percentage, and a 0
        // leaves the unit blank. With one, only the default title is set.
        if (!this.hasRecentOptimize) {
            cardData.iconResId = R.drawable.cm_result_ico_rocket;
            cardData.title = "已加速";
            cardData.floatValue = percent;
            cardData.unit = percent == 0.0f ? "" : "%";
        } else {
            cardData.defaultTitle = this.getString(R.string.pm_result_clean_all_text_r1);
        }
        // Each listener is given this activity, and a new global layout listener is added on every
        // call.
        resultView = (NewRpResultView) this.findViewById(R.id.result_layout_new);
        resultView.setOnWaveFinishListener(new WaveFinishListener(this));
        resultView.getViewTreeObserver().addOnGlobalLayoutListener(
                new GlobalLayoutListener(this));
        resultView.setOnProgressCircleListener(new ProgressCircleListener(this));
        resultView.showResult(cardData);
    }

    public static class ActivityHandler extends Handler {
        public final WeakReference<ProcessManagerActivity> activityRef;

        public ActivityHandler(ProcessManagerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProcessManagerActivity activity = this.activityRef.get();
            // The activity may already have been collected; the message is then dropped.
            if (activity == null) {
                return;
            }

            // Message 5 leaves first-start mode and restarts scanning, message 8 moves to the
            // result state, and other codes are ignored.
            switch (msg.what) {
                case 5:
                    setFirstStart(activity, false);
                    resetToResult(activity);
                    break;
                case 8:
                    enterResultState(activity);
                    break;
                default:

            }
        }
    }

    /**
     * Does nothing for a null context or a finishing activity. The from value becomes the comefrom
     * extra that onCreate reads, with a default of 0.
     */
    public static void launch(Context context, int from) {
        if (context == null) {
            return;
        }
        boolean isActivity = (context instanceof Activity);
        if (isActivity && ((Activity) context).isFinishing()) {
            return;
        }
        Intent intent = new Intent(context, ProcessManagerActivity.class);
        intent.putExtra("comefrom", from);
        if (!isActivity) {
            // Starting an activity from a context that is not an activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
