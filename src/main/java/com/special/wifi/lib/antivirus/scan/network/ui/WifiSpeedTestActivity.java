/*
 * Runs the speed test screen with a test page (id 1) and a history page (id 2), switched through
 * selectPage just as in the scan activity. onCreate reads the entry source and the network type;
 * for entry 603 it also reads a notification id. With that id on a mobile network it shows a
 * data-usage dialog whose listeners decide what comes next; in every other case it selects page 1
 * at once. Each create and each new intent saves the current WifiStatus speed as a JSON record
 * {time, speed} in ScanStats. When a test ends, the static bridge calls finishSpeedTest, which
 * formats the speed, opens the boost screen or the router screen, completes the ScanController and
 * finishes.
 */
package com.special.wifi.lib.antivirus.scan.network.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.alterel.wifi.R;
import com.special.wifi.common.safe.bridge.KsBaseActivity;
import com.special.wifi.lib.antivirus.scan.WiFiBoostActivity;
import com.special.wifi.lib.antivirus.view.AppleTextView;
import com.special.wifi.lib.antivirus.view.ScanScreenView;

import lib.common.util.DensityUtils;
import app.main.util.ItemCounter;
import app.core.util.NetUtil;
import base.app.wifi.widget.scan.ScanIntentHelper;
import base.app.wifi.data.current.holder.WifiInfoHolder;
import base.app.wifi.data.state.WifiSession;
import base.app.wifi.data.state.WifiStatus;
import base.app.wifi.stats.ScanStats;
import base.app.wifi.feature.scan.analytics.ScanAnalytics;
import base.app.wifi.feature.scan.prefs.ScanPrefs;
import base.app.wifi.feature.scan.report.ScanReportManager;
import base.app.wifi.feature.scan.network.core.ScanController;
import base.app.wifi.feature.scan.network.core.ScanListener;
import base.app.wifi.feature.scan.network.core.page.DialogCancelListener;
import base.app.wifi.feature.scan.network.core.page.DialogContinueListener;
import base.app.wifi.feature.scan.network.core.page.DialogDismissListener;
import base.app.wifi.feature.scan.network.core.page.ScanPage;
import base.app.wifi.feature.scan.network.core.page.SpeedHistoryPage;
import base.app.wifi.feature.scan.network.core.page.SpeedPageListener;
import base.app.wifi.feature.scan.network.core.page.SpeedTestPage;
import base.app.wifi.feature.scan.network.config.ScanConfig;
import base.app.wifi.feature.scan.network.paging.contract.PageSwitcher;
import base.app.wifi.widget.dialog.ConfirmDialog;
import base.app.wifi.data.report.page.tracking.ScanTracker;
import base.app.wifi.navigation.ScanNavigator;
import app.main.launch.util.ActivityStarter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiSpeedTestActivity extends KsBaseActivity implements PageSwitcher,
        View.OnClickListener {

    /**
     * Both pages in creation order, used to broadcast onBack and onDestroy.
     */
    public final List<ScanPage> pages = new ArrayList<ScanPage>();
    public SpeedTestPage firstPage;
    public SpeedHistoryPage secondPage;

    public AppleTextView titleText;
    /**
     * Same ids as getPage: 1 for the test page, 2 for history, -1 for none selected.
     */
    public int currentPage = -1;
    public int previousPage = -1;

    /**
     * Read from "enter_from" in onCreate (default 0); the value 1 changes where handleExit goes,
     * and 603 changes onCreate and onBackPressed.
     */
    public int enterFrom = 0;

    public ScanScreenView scanScreenView;
    public RelativeLayout titleLayout;

    /**
     * Written through setTestRunning and read through isTestRunning by the page and listener
     * classes.
     */
    public boolean testRunning;

    /**
     * Reused by updateBestSpeed to compare the record time with the current time, so no new
     * Calendar is made per check.
     */
    public Calendar nowCalendar;
    public Calendar recordCalendar;

    /**
     * Read once in onCreate and given to both pages; onNewIntent does not refresh it.
     */
    public int networkType = 0;
    /**
     * Must be set by finishSpeedTest before openBoostOrRouter copies it into the boost intent.
     */
    public String maxSpeed;

    /**
     * -1 means no notification id; it holds another value only when the entry source is 603 and
     * the extra is present.
     */
    public int notifyId = -1;

    /**
     * Returns the assigned value so a caller can set the flag and use it in one expression.
     */
    public static boolean setTestRunning(WifiSpeedTestActivity instance,boolean val){
        instance.testRunning = val;
        return val;
    }

    // Accessors used by the page and listener classes.
    public static boolean checkFinishingOrDestroyed(WifiSpeedTestActivity activity) {
        return activity.isFinishingOrDestroyed();
    }

    public static SpeedHistoryPage getSecondPage(WifiSpeedTestActivity activity) {
        return activity.secondPage;
    }

    public static RelativeLayout getTitleLayout(WifiSpeedTestActivity activity) {
        return activity.titleLayout;
    }

    public static int getNetworkType(WifiSpeedTestActivity activity) {
        return activity.networkType;
    }

    public static boolean isTestRunning(WifiSpeedTestActivity activity) {
        return activity.testRunning;
    }

    /**
     * Passes every result field on, but finishSpeedTest only reads speed.
     */
    public static void callFinishSpeedTest(WifiSpeedTestActivity activity, long startTimestamp, long speed,
                                           boolean succeed, int errorCode, double averageSpeed, int peakSpeed,
                                           int bytesTotal, boolean skippedCount, String testHost, int testPort,
                                           String dns, boolean aborted) {
        activity.finishSpeedTest(startTimestamp, speed, succeed, errorCode, averageSpeed, peakSpeed, bytesTotal,
                skippedCount, testHost, testPort, dns, aborted);
    }

    public static interface SpeedTestListener {
        public void onSpeedTestState(boolean isRunning, boolean isCancelled, boolean isError);

        void onSpeedTestResult(long startTimestamp, long speed, boolean succeed,
                               int errorCode, double averageSpeed, int peakSpeed, int bytesTotal,
                               boolean skippedCount, String testHost, int testPort, String dns, boolean aborted);
    }

    public View contentView = null;

    public final boolean isFinishingOrDestroyed() {
        // isDestroyed exists only from API 17; on older versions only isFinishing is checked.
        return isFinishing() || ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && isDestroyed());
    }

    public final void onExitHook() {
    }

    /**
     * With contentView set, it navigates by entry source, runs the hook and ends the Wi-Fi session
     * without calling finish() here; with contentView null it only finishes.
     */
    public final void handleExit() {
        if (null != contentView) {
            if (enterFrom == 1) {
                ScanNavigator.finishToSource(this);
            } else {
                ScanNavigator.finishToHome();
            }

            onExitHook();

            // end current session
            WifiSession.endSession();
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // route event to current page.
        ScanPage currentPage = getCurrentPage();
        // Skipped without a selected page; while the data usage dialog is up, none has been selected
        // and getPage returns null.
        if (currentPage != null) {
            currentPage.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Pages get onBack before finishing; for entry 603 the navigator also returns to the source
     * after finish().
     */
    @Override
    public void onBackPressed() {
        // dispatch back event.
        for (ScanPage page : pages) {
            page.onBack();
        }

        finish();
        overridePendingTransition(0, 0);
        if (enterFrom == 603) {
            ScanNavigator.finishToSource(this);
        }
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        // Only the title text registers this listener, so other ids are ignored.
        if (viewId == R.id.custom_title_txt) {
            handleExit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate; an invalid intent is replaced with an empty one, so every
        // extra read below falls back to its default (enterFrom 0, notifyId not read).
        if (!ScanIntentHelper.isValid(getIntent())) {
            setIntent(new Intent());
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_scan_layout_wifi_speed_test_root);

        byte testType = 1;
        // Sets the config flag to 1 before any page is built.
        ScanConfig.setFlag(testType);

        nowCalendar = Calendar.getInstance();
        recordCalendar = Calendar.getInstance();

        final Intent intent = getIntent();
        enterFrom = intent.getIntExtra("enter_from", 0);
        // The pages and the dialog choice below use this one reading.
        networkType = NetUtil.getNetworkType(this);
        // For entry 603 on Wi-Fi the scan controller is paused; notifyId is read here and again in
        // onNewIntent.
        if (603 == enterFrom) {
            if (NetUtil.isWifi(networkType)) {
                ScanController.getInstance().pause();
            }
            notifyId = intent.getIntExtra("speed_test_notify_id", -1);
        }

        titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
        SpeedPageListener speedPageListener = new SpeedPageListener(this);
        titleText = (AppleTextView) findViewById(R.id.custom_title_txt);
        if (null != titleText) {
            // Sets the two title strings and makes the title clickable for handleExit.
            titleText.setDualText(getString(R.string.virus_update_title), getResources()
                    .getString(R.string.pm_result_title_now));
            titleText.setOnClickListener(this);
        }

        scanScreenView = (ScanScreenView) findViewById(R.id.layout_parent);
        final float startAngle = 0;
        // Same screen offsets as the scan result screen: 0 and 26 dp in pixels.
        final float sweepAngle = DensityUtils.dpToPx(getActivityContext(), 26.0F);
        scanScreenView.setScreenOffset(startAngle, sweepAngle);

        firstPage = new SpeedTestPage(this, this, speedPageListener, networkType);
        secondPage = new SpeedHistoryPage(this, this, networkType);

        firstPage.setEnterFrom(enterFrom);
        secondPage.setEnterFrom(enterFrom);

        pages.add(firstPage);
        pages.add(secondPage);

        ScanStats.getInstance().setState(0);
        // A notification id on a mobile network shows the confirm dialog; until one of its
        // listeners acts, no page is selected. A notification id on Wi-Fi, or no id at all,
        // selects page 1 right away.
        if (notifyId != -1) {
            if (NetUtil.isMobileNetwork(networkType)) {

                final ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setTitle(R.string.intl_mobile_network_data_usage_wifi_to_3g_title);
                dialog.setMessage(getString(R.string.intl_mobile_network_data_usage_wifi_to_3g_subtitle));
                dialog.setPositiveButton(getString(R.string.intl_menu_clean_dialog_btn_continue),
                        new DialogContinueListener(this, dialog), 1);
                dialog.setNegativeButton(getString(R.string.intl_general_btn_cancel),
                        new DialogCancelListener(this, dialog), 0);
                dialog.setOnDismissListener(new DialogDismissListener(this));
                // Cancelable, so back or a tap outside closes it and the dismiss listener runs.
                dialog.setCancelable(true);
                dialog.show();

            } else {
                switchPage(1);
            }
        } else {
            switchPage(1);
        }
        ScanAnalytics.track();

        // Saved whether or not the dialog is shown.
        saveCurrentSpeed();

        ScanTracker.trackPage();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (ScanPage ScanPage : pages) {
            ScanPage.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // handleExit runs on the press itself; the event still goes to super.onKeyDown, whose
        // result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                handleExit();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public final void reportNotifyClick() {
        // onNewIntent re-reads the extra first, so this reports the id of the latest intent.
        if (notifyId != -1) {
            ScanReportManager.getInstance().report(notifyId);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ScanIntentHelper.prepare(intent);
        // Unlike onCreate, this does not pause the controller, check the network type or update
        // enterFrom; it only resets notifyId, to -1 unless the new entry is 603.
        notifyId = (603 == intent.getIntExtra("enter_from", 0))
                ? intent.getIntExtra("speed_test_notify_id", -1) : -1;
        reportNotifyClick();
        setIntent(intent);
        // Does nothing while page 1 is current; from page 2 it returns to the test page.
        switchPage(1);
        // add new record
        saveCurrentSpeed();
    }

    public final void saveCurrentSpeed() {
        // Saves the current WifiStatus speed with no comparison, so each call adds a record.
        saveSpeed(WifiStatus.getSpeed());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // flush.
        ScanStats.getInstance().flush();
    }

    @Override
    public void switchPage(int pageToSwitch) {
        selectPage(pageToSwitch, false);
    }

    public final void finishSpeedTest(long startTimestamp, long speed, boolean succeed, int errorCode,
                                      double averageSpeed, int peakSpeed, int bytesTotal,
                                      boolean skippedCount, String testHost, int testPort, String dns, boolean aborted) {

        // Must come first, since openBoostOrRouter puts maxSpeed into the boost intent.
        maxSpeed = formatSpeed(speed);

        openBoostOrRouter();
        // The controller is completed after the next screen is started and before this one
        // finishes.
        ScanController.getInstance().complete();
        finish();
    }

    public final void openBoostOrRouter() {
        // On connected Wi-Fi it opens the boost screen and copies "need_boost" from the current
        // intent (default false), along with the display SSID, the entry source and the formatted
        // maximum speed. Otherwise it opens the router screen with the entry source.
        if (NetUtil.isWifiConnected(this)) {
            Intent speedboostIntent = new Intent(this, WiFiBoostActivity.class);
            speedboostIntent.putExtra(
                    "need_boost",
                    getIntent().getBooleanExtra("need_boost", false));
            speedboostIntent.putExtra("from", 3);
            speedboostIntent.putExtra("ssid",
                    ScanListener.toDisplaySsid(WifiInfoHolder.getCurrentWifi()));
            speedboostIntent.putExtra("enter_from", enterFrom);
            speedboostIntent.putExtra("max_speed", maxSpeed);
            ActivityStarter.start(this, speedboostIntent);
        } else {
            openRouter(enterFrom);
        }

        // Once ScanStats holds 5 or more records the prompt is marked as shown; with 4 nothing
        // changes.
        if (ScanStats.getInstance().getRecordCount() >= 5) {
            ScanPrefs.setPromptShown(true);
        }
    }

    public final void openRouter(final int enterFrom) {
        Intent routerIntent = new Intent(this, ActionRouterActivity.class);
        routerIntent.putExtra("enter_from", enterFrom);
        // NEW_TASK lets the router screen start even though this activity finishes right after.
        routerIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityStarter.start(this, routerIntent);
    }

    /**
     * Picks the largest 1024-based unit the value reaches and prints one decimal, using the
     * default locale's separator. Examples: 1536 gives "1.5 KB/s", 1572864 gives "1.5 MB/s", 512
     * gives "512 B/s", and zero or negative gives " 0B/s".
     */
    public static String formatSpeed(long bytesTotal) {
        StringBuffer result = new StringBuffer();
        DecimalFormat dformat = new DecimalFormat("###.0");
        if (bytesTotal >= 1024 * 1024 * 1024) {
            result.append(dformat.format((double) bytesTotal / (1024 * 1024 * 1024)));
            result.append(" GB/s");
        } else if (bytesTotal >= 1024 * 1024) {
            result.append(dformat.format((double) bytesTotal / (1024 * 1024)));
            result.append(" MB/s");
        } else if (bytesTotal >= 1024) {
            result.append(dformat.format((double) bytesTotal / (1024)));
            result.append(" KB/s");
        } else if (bytesTotal < 1024) {
            if (bytesTotal <= 0) {
                result.append(" 0B/s");
            } else {
                result.append((int) bytesTotal);
                result.append(" B/s");
            }
        }

        return result.toString();
    }

    public ScanPage getCurrentPage() {
        return getPage(currentPage);
    }

    /**
     * Same rules as in the scan activity: the current id without force is ignored, otherwise the
     * old page's onLeave runs before the new page's onEnter.
     */
    public void selectPage(int pageToSwitch, boolean forceSelect) {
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
     * Ids 1 and 2 map to the test and history pages; any other id gives null.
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

    /**
     * Update best speed in 7 days and current speed will be recorded if exceed
     * best speed.
     */
    public void updateBestSpeed(final long currentSpeed) {
        // Baseline speed; it stays 0 when there is no record or the record is too old, so then any
        // positive speed is saved.
        long bestSpeed7Days = 0L;
        // statistics on best speed in the last 7 days.
        JSONObject best7daySpeedRecord = ScanStats.getInstance().getLastRecord();
        if (best7daySpeedRecord != null) {
            // check speed range.
            long checkTime = best7daySpeedRecord.optLong("time");
            nowCalendar.setTimeInMillis(System.currentTimeMillis());
            recordCalendar.setTimeInMillis(checkTime);
            // A record at most 7 days old sets the baseline. Example: a record 3 days old with
            // speed 2000 means 2500 is saved and 1500 is not.
            if (ItemCounter.daysBetween(recordCalendar, nowCalendar) <= 7) {
                bestSpeed7Days = best7daySpeedRecord.optLong("speed");
            }
        }

        if (currentSpeed > bestSpeed7Days) {
            saveSpeed(currentSpeed);
        }
    }

    public final void saveSpeed(final long speed) {
        // The record holds the save time in milliseconds and the speed; if a put throws
        // JSONException, the trace is printed and nothing is saved.
        JSONObject newSpeedRecord = new JSONObject();
        try {
            newSpeedRecord.put("time", System.currentTimeMillis());
            newSpeedRecord.put("speed", speed);
            ScanStats.getInstance().saveRecord(newSpeedRecord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
