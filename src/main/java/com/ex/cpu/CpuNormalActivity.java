/*
 * Runs the CPU cool-down screen: onCreate checks whether a clean happened within five minutes,
 * then either plays a scan animation or jumps straight to the result. startScanning prepares
 * ScanningCpuView and posts SCAN_MSG to start its animation 500 ms later, while STOP_SCAN_MSG
 * leads to showResultView, which inflates the result stub, fills a card with a real CPU
 * temperature or a randomized drop, and hides the scan layout. showResultView sets cpuTemp and
 * tempDelta, which showResultPage later reads to save the cooled temperature and open the shared
 * result activity, so it must run first. The listener objects passed to the views all receive this
 * activity.
 */
package com.ex.cpu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.special.base.activity.BaseActivity;
import com.special.connector.boost.IBoostProvider;
import com.special.connector.result.IResultProvider;
import com.special.connector.result.bean.ResultPageData;
import com.special.widgets.view.FontFitTextView;
import com.special.widgets.view.result.NewRpResultView;

import com.alibaba.android.arouter.launcher.ARouter;
import app.boost.cpu.GlobalLayoutListener;
import app.boost.cpu.PreAnimListener;
import app.boost.cpu.ProgressCircleListener;
import app.boost.cpu.ScanController;
import app.boost.cpu.ScanFinishListener;
import app.boost.cpu.WaveFinishListener;
import app.common.util.RandomUtils;
import app.core.util.StatusBarUtil;
import lib.common.result.view.support.ResultCardData;
import app.core.stats.report.StatsReporter;
import app.core.common.config.AppConfig;
import lib.shared.business.navigation.BackPressHandler;

import java.lang.ref.WeakReference;

public class CpuNormalActivity extends BaseActivity implements View.OnClickListener {

    public View scanningLayout = null;
    public TextView scanningText = null;
    public ScanningCpuView scanningView = null;

    /**
     * Handler message codes: SCAN_MSG starts the scan animation, STOP_SCAN_MSG shows the result
     * view.
     */
    private static final int SCAN_MSG = 4;
    private static final int STOP_SCAN_MSG = 5;

    public ViewStub resultStub;
    public NewRpResultView resultView;

    public FontFitTextView titleText;

    /**
     * Built with the no-argument Handler constructor during activity construction, so it posts to
     * the main thread's looper.
     */
    public MainHandler handler = new MainHandler(this);
    public ScanController scanController;
    public int fromSource;
    public boolean recentlyCleaned = false;
    /**
     * Claimed temperature drop; set only on the not-recently-cleaned path of showResultView and
     * stays 0 otherwise.
     */
    public int tempDelta = 0;
    /**
     * Second CPU temperature reading; 0 means no valid reading was obtained.
     */
    public int cpuTemp = 0;
    /**
     * ViewStub.inflate can only succeed once, because the stub removes itself from its parent, so
     * this flag blocks a second inflation.
     */
    public boolean resultInflated = false;

    public class MainHandler extends Handler {
        /**
         * Weak reference so a queued message does not keep a destroyed activity reachable.
         */
        public final WeakReference<CpuNormalActivity> activityRef;

        public MainHandler(CpuNormalActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CpuNormalActivity activity = activityRef.get();
            // Delayed messages can arrive after the activity is gone or finishing; they are
            // dropped.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
            case SCAN_MSG:
                activity.scanningView.playAnimation();
                break;
            case STOP_SCAN_MSG:
                activity.showResultView();
                break;
            default:
                break;
            }
        }

    };

    /**
     * Sets recentlyCleaned when the saved clean time is non-zero and within five minutes; abs also
     * accepts a saved time slightly in the future. Example: a clean 3 minutes ago gives 180000 <=
     * 300000, so true. It never resets the flag to false.
     */
    public final void checkRecentlyCleaned() {
        long lastCleanTime = getLastCleanTime();
        long delta = Math.abs(System.currentTimeMillis() - lastCleanTime);
        // 5分钟内有清理过，则为最近清理过
        final int FIVE_MINUTES = 5 * 60 * 1000;
        if (0 != lastCleanTime && delta <= FIVE_MINUTES) {
            this.recentlyCleaned = true;
        }
    }

    public final void showResultView() {
        if (!resultInflated && resultStub != null) {
            resultStub.inflate();
            resultInflated = true;
        }
        ResultCardData cardData = new ResultCardData();
        cardData.iconResId = R.drawable.boost_tag_cpu_normal_result_cool_down_icon;
        cardData.from = 15;
        cardData.unit = "°C";
        // The provider comes from ARouter by path; a null result leaves temps null, so no
        // temperature is shown.
        Object service = ARouter.getInstance().build("/boost/ProcessManagerActivity").navigation();
        float[] temps = null;
        if (service != null) {
            IBoostProvider boostProvider = (IBoostProvider)service;
            if (null != boostProvider.getMemoryInfo()) {
                temps = boostProvider.getMemoryInfo().getCpuTemperatures(true);
            }
        }
        // A reading is used only when exactly two positive values are returned; the second one
        // becomes cpuTemp.
        if (null != temps && temps.length == 2 && temps[0] > 0 && temps[1] > 0) {
            cpuTemp = (int) temps[1];
        }
        // After a recent clean the card shows the real temperature if known, otherwise only a
        // default title without a value.
        if (recentlyCleaned) {
            if (cpuTemp > 0) {
                cardData.longValue = cpuTemp;
                cardData.title =
                    getResources().getString(R.string.boost_tag_cpu_normal_result_last_cleaned_summary) + "，"
                        + getResources().getString(R.string.boost_tag_cpu_normal_temp_no_app);
            } else {
                cardData.defaultTitle = getResources().getString(R.string.boost_tag_cpu_normal_result_last_cleaned_summary);
            }
        } else {
            // Drop = RandomUtils.nextInt(1, 4) plus the configured key_tempture_modify increment
            // (default 0); for example, 2 plus a configured 3 gives 5.
            tempDelta = RandomUtils.nextInt(1, 4);
            AppConfig config = AppConfig.getInstance();
            int randomIncreasedTemp = config.getInt("key_tempture_modify", 0);
            tempDelta = tempDelta + randomIncreasedTemp;
            cardData.longValue = tempDelta;
            cardData.title =
                    String.format(getResources()
                        .getString(R.string.boost_tag_cpu_normal_process_result_summary), "");
        }
        // Looked up after the stub inflation above; the result listeners are attached before
        // showResult so they can receive its callbacks.
        resultView = (NewRpResultView)findViewById(R.id.result_layout_new);
        resultView.setOnWaveFinishListener(new WaveFinishListener(this));
        resultView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
        resultView.setOnProgressCircleListener(new ProgressCircleListener(this));
        resultView.showResult(cardData);
        if (null != scanningLayout) {
            scanningLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Saving the current time here makes a reopen within five minutes take the recently-cleaned
     * path.
     */
    public final void showResultPage() {
        saveCleanTime(System.currentTimeMillis());
        // 设置降低的温度
        if (cpuTemp > 0) {
            // Example: cpuTemp 45 and tempDelta 3 save 42; on the recently-cleaned path tempDelta
            // is 0, so the reading is saved unchanged.
            int newTemp = cpuTemp - tempDelta;
            AppConfig.getInstance().saveCooledTemperature(newTemp);
        }
        ResultPageData resultData;
        // Result type 1 carries only summary texts; type 2 carries the drop value, its unit and a
        // formatted summary.
        if (recentlyCleaned) {
            resultData = new ResultPageData(getString(R.string.boost_tag_cpu_cooldown_title_new),
                                            1);
            resultData.setTextPrimary(getString(R.string.boost_tag_cpu_normal_result_last_cleaned_summary));
            resultData.setTextSecond(getString(R.string.boost_tag_widget_clear_memory_shortcut_more));
        } else {
            String processCount = "";
            resultData = new ResultPageData(getString(R.string.boost_tag_cpu_cooldown_title_new),
                                            2);
            resultData.setTextPrimary("" + tempDelta);
            resultData.setTextSecond("°C");
            resultData.setTextThird(String.format(getResources()
                                                      .getString(R.string.boost_tag_cpu_normal_process_result_summary),
                                                  processCount));
        }
        // 15 is the same source id passed to preLoadResultService and set on the result card.
        resultData.setFrom(15);
        BackPressHandler.applyComeFrom(fromSource, resultData);
        ((IResultProvider)ARouter.getInstance().build( "/result/service").navigation()).startResultActivity(this, resultData);
    }

    /**
     * Records only the click flag, click time and a boolean key; the last clean time is saved
     * separately, in showResultPage.
     */
    public final void recordCleanState() {
        AppConfig config = AppConfig.getInstance();
        config.setCleanClicked(true);
        long curTime = System.currentTimeMillis();
        config.saveCleanClickTime(curTime);
        config.putBoolean("key_tempture_is_clean_click", true);
    }

    @Override
    public void onBackPressed() {
        // BackPressHandler decides from the launch source whether it consumes the back press;
        // otherwise the default finish runs.
        if (!BackPressHandler.handle(fromSource, this)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The title text doubles as the back button.
        if (v.getId() == R.id.custom_title_txt) {
            onBackPressed();
        }
    }

    /**
     * startScan goes through prepareScan, which creates the scan animation before SCAN_MSG fires;
     * playAnimation does nothing if the animation is still null.
     */
    public final void startScanning() {
        scanningText = (TextView)findViewById(R.id.scanning_text);
        scanningText.setText(getResources().getString(R.string.boost_tag_cpu_scanning_new));

        scanningView.setPreAnimFinishCallBack(new PreAnimListener(this));

        scanningView.startScan();
        scanController = new ScanController(scanningView);
        scanController.setScanFinishListener(new ScanFinishListener(CpuNormalActivity.this));
        // The scan animation plays after 500 ms.
        handler.sendEmptyMessageDelayed(SCAN_MSG, 500);
    }

    public void saveCleanTime(long time) {
        AppConfig appConfig = AppConfig.getInstance();
        appConfig.saveLastCleanTime(time);
    }

    public long getLastCleanTime() {
        AppConfig appConfig = AppConfig.getInstance();
        return appConfig.getLastCleanTime();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boost_tag_activity_cpu_normal_layout);
        StatusBarUtil.setStatusBarColor(this, (ViewGroup)findViewById(R.id.cpu_parent), R.color.main_bg_color);
        // Launch source from the "comefrom" extra; 0 when absent.
        fromSource = getIntent().getIntExtra("comefrom", 0);
        initViews();
        initTitle();
        // The recent-clean check must run before the branch below, which depends on it.
        checkRecentlyCleaned();
        loadResultService();
        StatsReporter.getInstance().report(12, 0);
        if (!recentlyCleaned) {
            recordCleanState();
            startScanning();
        } else {
            // Queued rather than called directly, so the result view is built after onCreate
            // returns; the scan layout is hidden at once.
            handler.sendEmptyMessage(STOP_SCAN_MSG);
            scanningLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Releases the scan bitmaps, stops the controller and releases the result view; each may be
     * null if its path was never taken.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != scanningView) {
            scanningView.recycleBitmaps();
        }
        if (null != scanController) {
            scanController.stop();
        }
        if (null != resultView) {
            resultView.release();
            resultView = null;
        }
    }

    /**
     * Does nothing for a null context or a finishing activity. A non-activity context needs
     * FLAG_ACTIVITY_NEW_TASK, and source 15 also clears the task so this screen becomes the root
     * of a fresh one.
     */
    public static void launch(Context context, int fromSource) {
        boolean isNotActivity = true;
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            isNotActivity = false;
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        final Intent intent = new Intent();
        intent.setClass(context, com.ex.cpu.CpuNormalActivity.class);
        intent.putExtra("comefrom", fromSource);
        if (isNotActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (fromSource == 15) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    public final void initTitle() {
        View title = findViewById(R.id.cpu_normal_title);
        if (null != title) {
            // Color 0 is fully transparent.
            title.setBackgroundColor(0);
        }
        titleText = (FontFitTextView)findViewById(R.id.custom_title_txt);
        titleText.setText(getString(R.string.boost_tag_cpu_cooldown_title_new));
        titleText.setOnClickListener(this);
    }

    public final void initViews() {
        scanningLayout = findViewById(R.id.scanningLayout);
        scanningView = (ScanningCpuView)findViewById(R.id.scanning_view);
        resultStub = (ViewStub) findViewById(R.id.new_result);
    }

    /**
     * Preloads the result service for source 15, the source later used by showResultPage.
     */
    public final void loadResultService() {
        ((IResultProvider)ARouter.getInstance().build( "/result/service").navigation()).preLoadResultService(15);

    }
}
