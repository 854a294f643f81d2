/*
 * Runs a two-page Wi-Fi network scan screen. onCreate reads the entry source, builds a scan page
 * (id 1) and a result page (id 2), selects page 1 and then starts a ScanEngine whose progress goes
 * to a ProgressListener. selectPage keeps the current and previous page ids and calls onLeave on
 * the old page before onEnter on the new one. Back presses, activity results and destruction are
 * passed on to the pages. The static accessors let the page and listener classes reach this
 * activity's members.
 */
package com.special.wifi.lib.antivirus.scan.network.ui;

import android.content.Intent;
import android.os.Bundle;

import com.alterel.wifi.R;
import com.special.wifi.common.safe.bridge.KsBaseActivity;
import com.special.wifi.lib.antivirus.view.ScanScreenView;

import lib.common.util.DensityUtils;
import base.app.wifi.widget.scan.ScanEngine;
import base.app.wifi.widget.scan.ScanIntentHelper;
import base.app.wifi.stats.ScanStats;
import base.app.wifi.feature.scan.report.ScanReportManager;
import base.app.wifi.feature.scan.analytics.ScanAnalytics;
import base.app.wifi.feature.scan.network.core.model.ScanEvent;
import base.app.wifi.feature.scan.network.core.page.NetworkResultPage;
import base.app.wifi.feature.scan.network.core.page.NetworkScanPage;
import base.app.wifi.feature.scan.network.core.page.ProgressListener;
import base.app.wifi.feature.scan.network.core.page.ResultPageListener;
import base.app.wifi.feature.scan.network.core.page.ScanPage;
import base.app.wifi.feature.scan.network.core.page.ScanPageListener;
import base.app.wifi.feature.scan.network.core.page.ShowResultRunnable;
import base.app.wifi.feature.scan.network.paging.contract.PageSwitcher;
import base.app.wifi.navigation.ScanNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi scan result activity.
 */
public class WifiScanResultActivity extends KsBaseActivity implements PageSwitcher {

    /**
     * Both pages in creation order, used only to broadcast onBack and onDestroy; lookup by id goes
     * through getPage.
     */
    public final List<ScanPage> pages = new ArrayList<ScanPage>();
    /**
     * Page ids are 1 for the scan page and 2 for the result page; -1 means none is selected, and
     * getPage returns null for it.
     */
    public int currentPage = -1;
    public int previousPage = -1;

    public NetworkScanPage firstPage;
    public NetworkResultPage secondPage;

    public ScanScreenView scanScreenView;

    /**
     * Keeps 21 unless readIntentExtras finds an intent, which reads "enter_from" with the same
     * fallback.
     */
    public int enterFrom = 21;
    /**
     * Set by startNetworkScan; startScanDelayed dereferences it, so it must not run before the
     * scan has started.
     */
    public ScanEngine scanner;

    public static interface FinishListener {
        public void onFinish();
    }

    public static interface ResultCallback {
        public void onResult(ScanEvent event);
    }

    // Accessors used by the page and listener classes.
    public static NetworkResultPage getSecondPage(WifiScanResultActivity activity) {
        return activity.secondPage;
    }

    public static void callStartScanDelayed(WifiScanResultActivity activity) {
        activity.startScanDelayed();
    }

    public static ScanScreenView getScanScreenView(WifiScanResultActivity activity) {
        return activity.scanScreenView;
    }

    public ScanPage getCurrentPage() {
        return getPage(currentPage);
    }

    /**
     * Sets the engine to step 1, then posts ShowResultRunnable on the scan view's queue to run 500
     * ms later, so the view must already be found.
     */
    public final void startScanDelayed() {
        scanner.setStep(1);

        scanScreenView.postDelayed(new ShowResultRunnable(this), 500);
    }

    public final void reportEnterPage() {
        ScanReportManager.getInstance().report(1800);
    }

    /**
     * Each call builds a new engine and replaces the old one; the listener and step 2 are set
     * before start() so no progress is lost.
     */
    public final void startNetworkScan() {
        scanner = new ScanEngine(getActivityContext(), 2);
        scanner.setSpeedMode(ScanEngine.SpeedMode.Fast);
        scanner.setListener(new ProgressListener(this));
        scanner.setStep(2);
        scanner.start();
    }

    /**
     * The transition is turned off both before and after finish(), so no exit animation plays.
     */
    public final void finishWithoutTransition() {
        ScanNavigator.finishToSource(this);
        overridePendingTransition(0, 0);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * With a null intent both enterFrom and the stats state keep their earlier values.
     */
    public final void readIntentExtras() {
        Intent extra = getIntent();
        if (extra != null) {
            enterFrom = extra.getIntExtra("enter_from", 21);

            ScanStats.getInstance().setState(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // dispatch to current page.
        ScanPage currentPage = getCurrentPage();
        currentPage.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Runs after super.onBackPressed, then finishWithoutTransition returns to the source
        // without animation.
        for (ScanPage ScanPage : pages) {
            ScanPage.onBack();
        }

        finishWithoutTransition();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // prepare.
        ScanIntentHelper.prepare(getIntent());

        // Layout must be set before findViewById looks up the scan view.
        setContentView(R.layout.wifi_scan_intl_activity_layout_wifi_root);
        reportEnterPage();
        readIntentExtras();

        ScanPageListener scanListener = new ScanPageListener(this);
        ResultPageListener resultListener = new ResultPageListener(this);

        // init scan screen.
        scanScreenView = findViewById(R.id.layout_parent);
        final float startAngle = 0;
        // Offsets are 0 and 26 dp converted to pixels for the current screen density.
        final float sweepAngle = DensityUtils.dpToPx(getActivityContext(), 26.0F);
        scanScreenView.setScreenOffset(startAngle, sweepAngle);

        firstPage = new NetworkScanPage(this, this, scanListener);
        secondPage = new NetworkResultPage(this, this, resultListener);

        // Runs after readIntentExtras, so both pages get the parsed entry source and not the
        // default.
        firstPage.setEnterFrom(enterFrom);
        secondPage.setEnterFrom(enterFrom);

        pages.add(firstPage);
        pages.add(secondPage);

        ScanStats.getInstance().setState(0);
        // Starting from id -1 there is no previous page, so only the scan page's onEnter runs.
        switchPage(1);
        ScanAnalytics.track();

        // Last step, so the ProgressListener can reach pages that already exist.
        startNetworkScan();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        for (ScanPage ScanPage : pages) {
            ScanPage.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ScanIntentHelper.prepare(intent);
        reportEnterPage();
        setIntent(intent);

        readIntentExtras();
        firstPage.setEnterFrom(enterFrom);
        secondPage.setEnterFrom(enterFrom);
        // When page 1 is already current this does nothing; from page 2 it leaves the result page
        // and re-enters the scan page. The engine is not restarted.
        switchPage(1);
    }

    @Override
    public void switchPage(int pageToSwitch) {
        selectPage(pageToSwitch, false);
    }

    public void selectPage(int pageToSwitch, boolean forceSelect) {
        // Without force, picking the current page again is ignored. Example: current 1,
        // switchPage(2) gives previous=1, current=2, then page 1 onLeave and page 2 onEnter.
        if (pageToSwitch == currentPage && !forceSelect) {
            return;
        }

        previousPage = currentPage;
        currentPage = pageToSwitch;
        ScanPage previousPage = getPage(this.previousPage);
        ScanPage currentPage = getPage(this.currentPage);

        if (previousPage != null) {
            previousPage.onLeave();
        }

        if (currentPage != null) {
            currentPage.onEnter();
        }
    }

    /**
     * Ids 1 and 2 map to the two pages; any other id, including -1, gives null.
     */
    public ScanPage getPage(int pageId) {
        ScanPage page = null;
        switch (pageId) {
            case 1: {
                page = firstPage;
                break;
            }
            case 2:
                page = secondPage;
                break;
            default:
                break;
        }
        return page;
    }
}
