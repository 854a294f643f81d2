/*
 * Hosts a two-step scan screen, a WifiScanner under key 1 and a RiskScanner under key 2, and can
 * replace it with a result card and a notification. onCreate reads launch options from the intent,
 * builds both scanners with callback objects that receive this activity, starts step 1 through
 * switchTo and counts the launch in WifiSettings. The static methods near the end let other
 * classes read needBoost, isResumed and the result view through an activity instance, and store a
 * Runnable in pendingRunnable for onResume to run. The back key and the title text both leave
 * through exitScan.
 */
package com.special.wifi.lib.antivirus.scan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;

import com.alterel.wifi.R;
import com.special.widgets.view.result.NewRpResultView;
import com.special.wifi.common.safe.bridge.KsBaseActivity;
import com.special.wifi.lib.antivirus.view.AppleTextView;
import com.special.wifi.lib.antivirus.view.ScanScreenView;

import lib.common.result.view.support.ResultCardData;
import module.base.wifi.entry.helper.EntryGuard;
import module.base.wifi.framework.scan.model.ScanItem;
import module.base.wifi.framework.ui.ActivityTracker;
import module.base.wifi.framework.ui.ThemeHelper;
import module.base.wifi.settings.WifiSettings;
import module.base.wifi.antivirus.scan.warmup.ScanWarmup;
import module.base.wifi.antivirus.scan.report.EventReporter;
import module.base.wifi.antivirus.scan.boost.DelayedResultTask;
import module.base.wifi.antivirus.scan.boost.LayoutListener;
import module.base.wifi.antivirus.scan.boost.ProgressListener;
import module.base.wifi.antivirus.scan.boost.RiskScanCallback;
import module.base.wifi.antivirus.scan.boost.ScanStep;
import module.base.wifi.antivirus.scan.boost.WaveFinishListener;
import module.base.wifi.antivirus.scan.boost.WifiScanCallback;
import module.base.wifi.antivirus.scan.boost.session.ScanSession;
import module.base.wifi.antivirus.scan.boost.step.RiskScanner;
import module.base.wifi.antivirus.scan.boost.step.WifiScanner;
import module.base.wifi.antivirus.scan.boost.switcher.api.StepSwitcher;
import module.base.wifi.antivirus.scan.boost.random.RandomHelper;
import module.base.wifi.result.ResultNavigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WiFiBoostActivity extends KsBaseActivity implements StepSwitcher, View.OnClickListener {
    public int notiDuration;
    public ScanScreenView scanScreen;
    public AppleTextView titleText;
    public WifiScanner wifiScanner;
    public RiskScanner riskScanner;
    public NewRpResultView resultView;
    public int fromSource = -1; // 入口Id
    public int enterFrom = 0;
    public int lastIndex = -1;
    /**
     * Holds both steps in insertion order so onDestroy can release each one; switching looks steps
     * up through getScannerAt, not through this list.
     */
    public final List<ScanStep> scanners = new ArrayList<>();
    /**
     * -1 means no step is active yet; getScannerAt(-1) returns null, so the first switch pauses
     * nothing.
     */
    public int currentIndex = -1;
    public int previousIndex = -1;

    public String ssid = ""; // 需要扫描的ssid
    public int initialStep = 1;
    public boolean isResumed = false;
    /**
     * Work deferred until the screen is resumed; onResume runs it on the UI thread once and then
     * clears it.
     */
    public Runnable pendingRunnable = null;
    public long launchCount = 0;
    public View contentView = null;
    public boolean needBoost;
    public boolean needBackMainPage;
    public ViewStub resultStub;

    public String[] pkgList;
    public long speedupValue;
    public Set<String> pkgSet;
    public String secondaryValue;
    public String maxSpeed;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EntryGuard.checkEntry(getIntent());
        setContentView(R.layout.wifi_scan_intl_activity_layout_wifi_boost_root);
        setStatusBarColor(ThemeHelper.getThemeColor());
        ScanSession.setMode((byte) 1);

        EventReporter.getInstance().report(1811);
        EventReporter.getInstance().report(1812);
        EventReporter.getInstance().report(1813);
        WifiSettings.initialize();

        scanScreen = findViewById(R.id.layout_parent);
        resultStub = findViewById(R.id.new_result);

        // Set before the first onResume, so showResultIfResumed already works while the activity
        // is still starting.
        isResumed = true;

        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to -1 for "from", 0 for enter_from, speedup_value and
            // noti_duration, and true for need_boost and need_back_mainpage; ssid and max_speed
            // become null when absent, replacing the "" default of ssid.
            fromSource = intent.getIntExtra("from", -1);
            enterFrom = intent.getIntExtra("enter_from", 0);
            ssid = intent.getStringExtra("ssid");
            speedupValue = intent.getLongExtra("speedup_value", 0);
            notiDuration = intent.getIntExtra("noti_duration", 0);
            needBoost = intent.getBooleanExtra("need_boost", true);
            pkgList = intent.getStringArrayExtra("pkg_list");
            needBackMainPage = intent.getBooleanExtra("need_back_mainpage", true);
            maxSpeed = intent.getStringExtra("max_speed");

            // pkgSet stays null without a pkg_list extra, and that null is what
            // wifiScanner.setPkgSet receives.
            if (null != pkgList) {
                pkgSet = new HashSet<>(Arrays.asList(pkgList));
            }
        }

        WifiScanCallback wific = new WifiScanCallback(this);
        RiskScanCallback riskc = new RiskScanCallback(this);
        wifiScanner = new WifiScanner(this, this, wific);
        riskScanner = new RiskScanner(this, this, riskc);
        wifiScanner.setFromSource(fromSource);
        wifiScanner.setNeedBoost(needBoost);
        riskScanner.setFromSource(fromSource);

        titleText = findViewById(R.id.custom_title_txt);
        if (titleText != null) {
            titleText.setDualText(getString(R.string.virus_update_title),
                    getResources().getString(R.string.pm_result_title_now));
            titleText.setOnClickListener(this);
        }

        // Called after the intent is read so the scanner gets the extras; with a null intent ssid
        // keeps its "" default.
        wifiScanner.setSsid(ssid);
        wifiScanner.setPkgSet(pkgSet);
        scanners.add(wifiScanner);
        scanners.add(riskScanner);
        // currentIndex is still -1 here, so no step is paused and only wifiScanner.start runs.
        switchTo(1);

        ScanWarmup.warmUp();

        pendingRunnable = null;
        recordLaunch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases each step, then the result view if one was shown; resultView is nulled so it is
        // not released twice.
        for (ScanStep scanner : scanners) {
            scanner.release();
        }
        if (resultView != null) {
            resultView.release();
            resultView = null;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back press is handled here; onBackPressed below is empty, so the base class's finish
        // on back does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitScan();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Overrides the base finish() on back so leaving goes only through onKeyDown and exitScan.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * With contentView set, navigates back (to the source when enterFrom is 1, otherwise through
     * goBack) and closes every tracked activity; with contentView null it only finishes this
     * screen.
     */
    public final void exitScan() {
        if (this.contentView != null) {
            if (this.enterFrom == 1) {
                ResultNavigator.goBackToSource(this);
            } else {
                ResultNavigator.goBack();
            }
            ActivityTracker.closeAll();
        } else {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;

        // Runs a result step that arrived while paused; clearing it afterwards makes it run once.
        if (pendingRunnable != null) {
            runOnUiThread(pendingRunnable);
            pendingRunnable = null;
        }
    }

    @Override
    public void switchTo(int key) {
        switchToIndex(key, false);
    }

    /**
     * Maps step keys to scanners: 1 gives wifiScanner, 2 gives riskScanner, anything else,
     * including the initial -1, gives null.
     */
    public ScanStep getScannerAt(int index) {
        switch (index) {
            case 1:
                return wifiScanner;
            case 2:
                return riskScanner;
            default:
                return null;
        }
    }

    /**
     * A repeated key is ignored unless isFromManuallyClick is true; for example, with step 1
     * active, switchToIndex(1, true) sets previousIndex to 1, pauses wifiScanner and starts it
     * again. switchTo always passes false.
     */
    public void switchToIndex(int index, boolean isFromManuallyClick) {
        if (index == currentIndex && !isFromManuallyClick) {
            return;
        }

        previousIndex = currentIndex;
        currentIndex = index;
        ScanStep preScanner = getScannerAt(previousIndex);
        ScanStep curScanner = getScannerAt(currentIndex);
        if (preScanner != null) {
            preScanner.pause();
        }

        if (curScanner != null) {
            curScanner.start();
        }
    }

    /**
     * Reads the stored count, keeps it in launchCount and saves it plus one; for example, a stored
     * 4 leaves launchCount at 4 and writes 5.
     */
    public final void recordLaunch() {
        launchCount = WifiSettings.getInstance().getLaunchCount();
        long nextCount = launchCount + 1L;
        WifiSettings.getInstance().setLaunchCount(nextCount);
    }

    public static boolean getNeedBoost(WiFiBoostActivity activity) {
        return activity.needBoost;
    }

    public static RiskScanner getRiskScanner(WiFiBoostActivity activity) {
        return activity.riskScanner;
    }

    /**
     * ViewStub.inflate succeeds only once, so this method must run at most once per activity.
     */
    public final void showResultView() {
        if (this.scanScreen != null) {
            this.scanScreen.setVisibility(View.INVISIBLE);
        }

        if (this.resultStub != null) {
            this.resultStub.inflate();
            this.resultStub.setVisibility(View.VISIBLE);
        }

        // Stored in a field because showResultNotification puts the same value into its text; if
        // the notification runs first, it shows null.
        secondaryValue = String.valueOf(RandomHelper.randomBetween(5, 15));

        ResultCardData data = new ResultCardData();
        data.cardType = 11;
        data.title = "完成";
        // Fills the result text with maxSpeed and the random value; a missing max_speed extra
        // prints as "null".
        data.defaultTitle = String.format(getResources().getString(R.string.reuslt_str), maxSpeed, secondaryValue);
        data.showButton = false;

        resultView = findViewById(R.id.result_layout_new);
        resultView.setOnWaveFinishListener(new WaveFinishListener(this));
        resultView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        resultView.setOnProgressCircleListener(new ProgressListener(this));

        resultView.showResult(data);

    }

    /**
     * Does nothing while paused and keeps no record of the request, so a caller that still needs
     * the result must queue it in pendingRunnable for onResume.
     */
    public final void showResultIfResumed() {
        if (!isResumed) {
            return;
        }
        showResultView();
    }

    /**
     * Static accessors that reach this activity's fields and methods through a passed instance.
     */
    public static void triggerShowResult(WiFiBoostActivity activity) {
        activity.showResultIfResumed();
    }

    public static void triggerNotification(WiFiBoostActivity activity) {
        activity.showResultNotification();
    }

    public static boolean getResumed(WiFiBoostActivity activity) {
        return activity.isResumed;
    }

    public static Runnable setPendingRunnable(WiFiBoostActivity activity, Runnable runnable) {
        activity.pendingRunnable = runnable;
        return runnable;
    }

    public static NewRpResultView getResultView(WiFiBoostActivity activity) {
        return activity.resultView;
    }


    /**
     * Posts the notification with maxSpeed and secondaryValue in its texts and enterFrom, then
     * runs DelayedResultTask 500 ms later. new Handler() binds to the calling thread's Looper, so
     * this must be called on a thread that has one.
     */
    public final void showResultNotification() {
        ResultNavigator.showNotification(this,
                getResources().getString(R.string.intl_wifi_safe_setting_title),
                getResources().getString(R.string.reuslt_primary_text, maxSpeed),
                getResources().getString(R.string.reuslt_second_text, secondaryValue),
                enterFrom);

        new Handler().postDelayed(new DelayedResultTask(this), 500);
    }


    // 回调
    public interface ScanResultListener {
        void onScanFinished(boolean success, int finishedScanner, int notifyScanner);
    }

    public interface ItemsListener {
        void onItemsReady(ArrayList<ScanItem> items, boolean isScanRick, int weakPwdId);
    }

    @Override
    public void onClick(View view) {
        // The title text acts as a back button and leaves through exitScan.
        if (view.getId() == R.id.custom_title_txt) {
            exitScan();
        }
    }
}
