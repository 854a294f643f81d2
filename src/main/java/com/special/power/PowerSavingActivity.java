/*
 * Runs a battery-saving app scan screen and then shows a result card or opens a separate result
 * page. onCreate skips the scan when a check was stored within the last ten minutes and asks the
 * handler for the result view; otherwise it starts an app scan whose callbacks receive this
 * activity. onScanResult turns a scan result into a filtered list of app items, and
 * startScanAnimation plays the scanning animation over the collected package names.
 * ActivityHandler holds the activity weakly and maps three message codes to startScanAnimation,
 * showResultPage and showResultViewInternal, ignoring messages once the activity is gone or
 * finishing.
 */
package com.special.power;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.application.BaseApplication;
import com.special.connector.result.IResultProvider;
import com.special.connector.result.bean.ResultPageData;
import com.special.power.view.BatteryScanningLayout;
import com.special.power.view.title.AppleTextView;
import com.special.superpower.R;
import com.special.widgets.view.TopTitleRightCountView;
import com.special.widgets.view.result.NewRpResultView;

import com.scanner.engine.api.AppScanner;
import com.scanner.engine.api.common.ScanConstants;
import com.scanner.engine.api.model.item.ScanItemInfo;
import com.scanner.engine.api.common.result.ScanResultHolder;
import lib.common.result.view.support.ResultCardData;
import app.core.stats.report.StatsReporter;
import lib.shared.business.navigation.BackPressHandler;
import com.modules.common.config.ScanConfig;
import com.modules.power.ProgressCircleCallback;
import com.modules.power.ResultDelayRunnable;
import com.modules.power.ResultLayoutListener;
import com.modules.power.ScanAnimatorCallback;
import com.modules.power.ScanCallback;
import com.modules.power.ScanDoneListener;
import com.modules.power.ScanResultCallback;
import com.modules.power.ShowResultRunnable;
import com.modules.power.WaveFinishCallback;
import com.modules.power.bean.AppItem;
import com.modules.power.data.AppFilter;
import com.modules.power.data.AppScanManager;
import com.modules.power.data.PowerPrefs;
import com.modules.power.data.ScanPackageFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@Route(path = "/power/PowerSavingActivity")
public class PowerSavingActivity extends Activity implements View.OnClickListener {

    /**
     * Message codes dispatched by ActivityHandler.handleMessage.
     */
    public static final int MSG_REFRESH_SCAN = 2;
    public static final int MSG_START_RESULT_PAGE = 1;
    public static final int MSG_SHOW_RESULT_VIEW = 3;
    /**
     * Base interval in milliseconds; the recheck window used is ten times this, 600,000 ms, i.e.
     * ten minutes.
     */
    public static long RECHECK_INTERVAL_MS = 60000L;
    public RelativeLayout rootLayout;
    public RelativeLayout titleLayout;
    public AppleTextView titleText;
    public TopTitleRightCountView countView;
    public ImageButton rotateButton;
    public ImageButton gameButton;
    public BatteryScanningLayout scanningLayout;
    public ViewStub resultStub;
    public String resultText;
    public int resultCount;
    public volatile int scanProgress;
    public NewRpResultView resultView;
    /**
     * Guards the ViewStub, which can be inflated only once, since it leaves its parent when
     * inflated.
     */
    public boolean resultInflated = false;
    public boolean hasRecentCheck = false;
    public int progressValue = 0;
    /**
     * Zero or less means no reference time in postScanFinish, which then waits the full 3000 ms.
     */
    public long lastCheckTime = 0L;
    /**
     * When false, postScanFinish posts the result runnable at once instead of delaying it.
     */
    public boolean isVisible = true;
    /**
     * Null until startScan; empty or null makes startScanAnimation go straight to the result view.
     */
    public List<String> scanPackages = null;
    public List<AppItem> scannedItems;
    public ActivityHandler handler = new ActivityHandler(this);

    /**
     * Injected by ARouter from the launching route's extras in onCreate; passed to back handling,
     * the result page and the stats report as the entry source.
     */
    @Autowired
    public int r;

    @Override
    public void onBackPressed() {
        // The default back behaviour runs only when BackPressHandler does not handle the press.
        if (!BackPressHandler.handle(r, this))
            super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.custom_title_txt) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.powersaving_activity);
        // Injection must come before any use of r.
        ARouter.getInstance().inject(this);
        bindViews();
        // Closes any result page shown for source id 31, the same id this screen uses as its from
        // value.
        dismissResultCard();
        markRecentCheck();

        if (hasRecentCheck) {
            handler.sendEmptyMessage(MSG_SHOW_RESULT_VIEW);
        } else {
            startScan();
        }
        StatsReporter.getInstance().report(11, r);
    }

    public final void startScan() {
        scanPackages = new ArrayList<>();
        // Only the third callback slot is set; the others are passed as null.
        ScanCallback scanCallback = new ScanCallback(this);
        AppScanner scanner = new AppScanner(BaseApplication.getAppContext(), ScanConfig.getDefault());
        scanner.setCallbacks(null, null, scanCallback, null);
        scanner.scan(ScanPackageFactory.create(true), new ScanResultCallback(this));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resultView != null) {
            resultView.release();
            resultView = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dismissResultCard();
    }

    public final void dismissResultCard() {
        IResultProvider iResultProvider = (IResultProvider) ARouter.getInstance().build("/result/service").navigation();
        iResultProvider.dismissResultPage(31);
    }

    /**
     * 绑定界面控件
     */
    public final void bindViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.battery_root_layout);
        titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
        titleText = (AppleTextView) findViewById(R.id.custom_title_txt);
        countView = (TopTitleRightCountView) findViewById(R.id.countView);
        rotateButton = (ImageButton) findViewById(R.id.btn_rotate_main);
        gameButton = (ImageButton) findViewById(R.id.btn_game_enter);
        scanningLayout = (BatteryScanningLayout) findViewById(R.id.powersaving_scanning);
        resultStub = (ViewStub) findViewById(R.id.new_result);
        titleText.setText(R.string.boost_tag_acc_main_title);
        titleText.showTexts(getString(R.string.boost_tag_acc_main_title), getResources().getString(R.string.boost_tag_acc_main_title));
        titleText.setOnClickListener(this);

    }

    public final void startScanAnimation() {
        // Nothing to animate, or no scanning view, falls back to the result view.
        if (scanPackages == null || scanPackages.isEmpty() || scanningLayout == null) {
            handler.sendEmptyMessage(MSG_SHOW_RESULT_VIEW);
        } else {
            scanningLayout.setDuration(5000L);
            scanningLayout.addIcons(scanPackages);
            scanningLayout.setScanAnimatorProgressListener(new ScanAnimatorCallback(this));
            scanningLayout.startWithListener(new ScanDoneListener(this));
        }
    }

    public final void postScanFinish() {
        if (!isVisible) {
            handler.post(new ShowResultRunnable(this));
            return;
        }
        long cur = System.currentTimeMillis();
        // Delay trace with a reference time: 1200 ms ago waits 1200 ms, 5000 ms ago waits 0; with
        // none it waits 3000 ms.
        long delayMills = Math.abs(cur - lastCheckTime);
        if (delayMills < 3000 || lastCheckTime <= 0) {
            delayMills = lastCheckTime > 0 ? Math.abs(cur - lastCheckTime) : 3000;
        } else {
            delayMills = 0;
        }
        handler.postDelayed(new ResultDelayRunnable(this), delayMills);
    }

    public final void markRecentCheck() {
        long lastTime = PowerPrefs.getInstance().getLastCheckTime();
        // Stored values are elapsedRealtime readings; the absolute difference also accepts a
        // stored value ahead of the current clock if it lies within the window.
        if (0 != lastTime && Math.abs(SystemClock.elapsedRealtime() - lastTime) <= RECHECK_INTERVAL_MS * 10) {
            //表示近10分钟内记录过检查时间
            hasRecentCheck = true;
        }
    }

    public final void recordCheckTime() {
        long lastTime = PowerPrefs.getInstance().getLastCheckTime();
        // The exact complement of the markRecentCheck test, so checks inside the window never move
        // the stored time and the window stays anchored to its first check.
        if (0 == lastTime || Math.abs(SystemClock.elapsedRealtime() - lastTime) > RECHECK_INTERVAL_MS * 10) {
            //时间戳 > 10分钟外或不存在的，则重置时间戳
            PowerPrefs.getInstance().setLastCheckTime(SystemClock.elapsedRealtime());
        }
    }

    public final void showResultViewInternal() {
        if (scanningLayout != null)
            scanningLayout.setVisibility(View.GONE);
        // Inflate once; later calls find the already inflated layout by id.
        if (!resultInflated) {
            if (resultStub != null) {
                resultStub.inflate();
                resultInflated = true;
            }
        }
        ResultCardData cardData = new ResultCardData();
        cardData.from = 31;
        cardData.defaultTitle = getString(R.string.result_effect_battery_saver_normal);
        resultView = (NewRpResultView) findViewById(R.id.result_layout_new);
        // Listeners are attached before showResult so the card's callbacks are in place when it
        // runs.
        resultView.setOnWaveFinishListener(new WaveFinishCallback(this));
        resultView.getViewTreeObserver().addOnGlobalLayoutListener(new ResultLayoutListener(this));
        resultView.setOnProgressCircleListener(new ProgressCircleCallback(this));
        resultView.showResult(cardData);
    }

    public final void showResultPage() {
        // Falls back to a fixed default message when no result text was set.
        String text = !TextUtils.isEmpty(resultText) ? resultText : "电池电量已达到最佳状态";
        ResultPageData result = new ResultPageData(
                getString(R.string.boost_tag_acc_main_title), 1);
        result.setTextPrimary(text);
        result.setTextSecond("快来体验更多炫酷功能");
        BackPressHandler.applyComeFrom(r, result);
        result.setFrom(31);
        IResultProvider iResultProvider = (IResultProvider) ARouter.getInstance().build("/result/service").navigation();
        iResultProvider.startResultActivity(this, result);
    }

    public static class ActivityHandler extends Handler {
        /**
         * Weak reference so queued messages do not keep a destroyed activity alive.
         */
        public WeakReference<PowerSavingActivity> activityRef = null;

        public ActivityHandler(PowerSavingActivity activity) {
            this.activityRef = new WeakReference<PowerSavingActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PowerSavingActivity instance = this.activityRef.get();
            if (null != instance && !instance.isFinishing()) {
                switch (msg.what) {
                    case MSG_START_RESULT_PAGE: {
                        instance.showResultPage();
                        break;
                    }
                    case MSG_REFRESH_SCAN: {
                        instance.startScanAnimation();
                        break;
                    }
                    case MSG_SHOW_RESULT_VIEW: {
                        instance.showResultViewInternal();
                        break;
                    }
                }
            }
        }
    }

    public static double randomBetween(Random random, double start, double end) {
        // Uniform in [start, end), since nextDouble returns values in [0, 1).
        return start + ((end - start) * random.nextDouble());
    }

    //随机取 25%~50% 的样本数，尽量避开上次的值
    public final int pickSample(int size) {
        // Ten or fewer items are all sampled.
        if (size <= 10) {
            return size;
        }

        Random rnd = new Random();
        int PRE_SAMPLE_CNT = 10;
        int MIN_RATE = 25;
        int MAX_RATE = 50;
        int lastCount = PowerPrefs.getInstance().getLastSampleCount();
        int start = 0;
        // No previous count (-1) starts at the last attempt, so only one draw is made, and that
        // draw is always kept since a count cannot be -1.
        if (lastCount == -1) {
            start = PRE_SAMPLE_CNT - 1;
        }
        for (int i = start; i < PRE_SAMPLE_CNT; ++i) {
            double ratio = randomBetween(rnd, MIN_RATE / 100.0, MAX_RATE / 100.0);
            // For size 40 the ratio lies in [0.25, 0.5), giving counts 10 to 19 after truncation.
            int count = (int) (size * ratio);
            if (count != lastCount) {
                return count;
            }
        }
        // Reached only when every draw equalled the previous count.
        return size;
    }

    public int onScanResult(int type, Object result) {
        // Other result types return 0 and leave scannedItems unchanged.
        if (type != ScanConstants.SCAN_RESULT) {
            return 0;
        }

        ArrayList<AppItem> list = new ArrayList<AppItem>();
        if (result instanceof ScanResultHolder) {
            ScanResultHolder holder = (ScanResultHolder) result;
            List<ScanItemInfo> appList = holder.getItems();
            if (appList == null) {
                return 0;
            }
            for (ScanItemInfo item : appList) {
                list.add(new AppItem(item));
            }

            if (!list.isEmpty()) {
                // The unfiltered list is saved before filtering.
                AppScanManager.getInstance().saveItems(list);
                AppFilter filter = new AppFilter();
                boolean filterSystem = AppScanManager.isFilterEnabled();
                ArrayList<AppItem> newList = new ArrayList<AppItem>();
                for (AppItem item : list) {
                    // With filtering enabled, one hard-coded package is kept regardless of the
                    // ignore flag and the filter, marked type 2, registered with the manager and
                    // left unchecked.
                    if (filterSystem && item.getPackageName().equals("com.samsung.SMT")) {
                        item.setType(2);
                        newList.add(item);
                        AppScanManager.getInstance().addItem(item);
                        item.setChecked(false);
                        continue;
                    }
                    if (item.isIgnored()) {
                        continue;
                    }
                    if (filter.accept(item)) {
                        newList.add(item);
                    }
                }
                list = newList;
            }
        }
        // Replaced, not appended to; a result that is not a ScanResultHolder leaves it empty and
        // returns 0.
        scannedItems = new ArrayList<AppItem>();
        scannedItems.addAll(list);
        return list.size();
    }
}
