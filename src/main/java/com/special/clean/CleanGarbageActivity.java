/*
 * Junk-cleaning screen that moves between scanning, summary and cleaning fragments in response to
 * clean events. On create it reads the source code from the intent, finds its views and subscribes
 * to clean-master events. It then opens the scanning fragment or shows an inline "phone is clean"
 * result, depending on when the last clean happened. Events whose bean marks a page change swap
 * the visible fragment and retitle the screen; other events go to the matching fragment.
 * currentFragment holds the visible fragment's class name and steers back handling and teardown;
 * back presses and destruction stop the scan and unsubscribe.
 */
package com.special.clean;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.activity.BaseActivity;
import com.special.clean.bean.CleanNoticationBean;
import com.special.clean.fragment.CleanScaningFragment;
import com.special.clean.fragment.CleaningFragment;
import com.special.connector.result.IResultProvider;
import com.special.connector.result.bean.ResultPageData;
import com.special.widgets.view.result.NewRpResultView;

import app.core.stats.report.StatsReporter;
import app.common.clean.GlobalLayoutCallback;
import app.common.clean.ProgressCircleCallback;
import app.common.clean.TitleClickListener;
import app.common.clean.WaveFinishCallback;
import com.special.junk.util.CleanMasterEvents;
import com.special.junk.util.CleanScanManager;
import com.special.junk.util.ColorUtil;
import app.common.clean.scan.FragmentLoader;
import com.special.junk.util.ScanStatsStore;
import lib.shared.business.navigation.BackPressHandler;
import app.core.util.DebugFlagHolder;
import app.core.util.StatusBarUtil;
import lib.common.result.view.support.ResultCardData;

@Route(path = "/clean/CleanGarbageActivity")
public class CleanGarbageActivity extends BaseActivity implements View.OnClickListener, CleanMasterEvents.CleanEventListener {

    /**
     * Source from the comefrom extra, default 1; 101–103 hand back handling to BackPressHandler,
     * and 6 lets back leave from any page except cleaning.
     */
    public int comeFrom = 0;
    /**
     * The names switchFragment knows: on each switch the requested one is shown and every other
     * one hidden.
     */
    public String[] fragmentNames = new String[]{"com.special.clean.fragment.CleanScaningFragment",
            "com.special.clean.fragment.CleanShowFragment",
            "com.special.clean.fragment.CleaningFragment"};
    /**
     * Static, so it is overwritten by each new instance in readIntentExtras.
     */
    public static long startTime;
    public LinearLayout rootLayout;
    public FragmentManager fragmentManager;
    public ViewStub resultStub;
    public TextView titleView;
    public NewRpResultView resultView;

    /**
     * Starts as a name that matches none of fragmentNames, so back handling and dismissScanning
     * see no known page until the first switch; switchFragment also passes it on as the comefrom
     * argument.
     */
    public String currentFragment = "com.drarivik.browser.clean.CleanGrabageStartFragment";
    public String previousFragment = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clean_activity_grabage);
        readIntentExtras();
        // Views must be found before bindTitleClick, checkScanThenShow and setStatusBarColor,
        // which use titleView, rootLayout and resultStub.
        initViews();
        registerCleanListener();
        bindTitleClick();
        // 显示page,检查扫描情况
        checkScanThenShow();
        hideResultNotification();
        setStatusBarColor(R.color.color_2F6BD6);
        // Runs after readIntentExtras so the report carries the real source.
        StatsReporter.getInstance().report(5, comeFrom);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs while currentFragment still names the page, before the scan is stopped and the
        // listener removed.
        dismissScanning();
        CleanScanManager.getInstance().stopScan();
        CleanMasterEvents.getInstance().removeListener(CleanMasterEvents.CleanEventType.TYPE_CLEAN_MASTER, this);
        for (String fragmentName : fragmentNames) {
        }
        // Released and nulled so the view's callbacks stop holding this activity.
        if (resultView != null) {
            resultView.release();
            resultView = null;
        }
    }

    /**
     * 判断扫描的情况
     */
    public final void checkScanThenShow() {
        // 5 * 60 * 1000 = 300000 ms. A clean older than five minutes starts a fresh scan; a newer
        // one shows the "clean" result.
        if (ScanStatsStore.getInstance().isCleanDue()) {//超过5分钟未清理
            switchFragment("com.special.clean.fragment.CleanScaningFragment", null);
            updateTitleForFragment("com.special.clean.fragment.CleanScaningFragment");
        } else {
            showResultView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // Scanning stops and the listener is removed on every back press, including the
        // cleaning-page path where the activity does not finish.
        CleanScanManager.getInstance().stopScan();
        CleanMasterEvents.getInstance().removeListener(CleanMasterEvents.CleanEventType.TYPE_CLEAN_MASTER, this);
        if (this.comeFrom == 101 || this.comeFrom == 102 || this.comeFrom == 103) {
            // The default back action runs only if the handler returns false.
            boolean handled = BackPressHandler.handle(101, this);
            if (!handled) {
                super.onBackPressed();
            }

        } else {
            // Source 6 leaves straight away unless cleaning is in progress.
            if (comeFrom == 6 && !currentFragment.equals(CleaningFragment.class.getName())) {
                super.onBackPressed();
                return;
            }
            // On the cleaning page back does not finish: a bean naming CleaningFragment goes
            // through handleCleanBean, which routes it by its page-changed flag.
            if (currentFragment.equals(CleaningFragment.class.getName())) {
                CleanNoticationBean.CleanNoticationBeanBuilder builder = new CleanNoticationBean.CleanNoticationBeanBuilder();
                builder.setFragmentName(CleaningFragment.class.getName());
                CleanNoticationBean b = builder.build();
                handleCleanBean(b);
            } else {
                super.onBackPressed();
            }
        }
    }


    public static void showResult(CleanGarbageActivity activity) {
        activity.showResultPage();
    }

    public static NewRpResultView getResultView(CleanGarbageActivity activity) {
        return activity.resultView;
    }

    public void setStatusBarColor(int colorRes) {
        StatusBarUtil.setStatusBarColor(this, rootLayout, colorRes);
    }

    public LinearLayout getResultContainer() {
        return rootLayout;
    }

    /**
     * Builds junk-page result data with type 1 and from 1, lets BackPressHandler record the
     * source, and launches the result activity through the ARouter result service.
     */
    public final void showResultPage() {
        ResultPageData data = new ResultPageData("垃圾清理", 1);
        data.setTextPrimary("手机很干净");
        data.setTextSecond("垃圾已清理");
        data.setBgColor(ColorUtil.getColor(R.color.color_2F6BD6));
        data.setFrom(1);
        BackPressHandler.setResultFrom(comeFrom, data);
        IResultProvider launcher = (IResultProvider) ARouter.getInstance().build("/result/service").navigation();
        launcher.startResultActivity(this, data);
    }

    @Override
    public void onClick(View v) {
    }

    public final void bindTitleClick() {
        // 绑定按钮事件
        titleView.setOnClickListener(new TitleClickListener(this));
    }

    public final void readIntentExtras() {
        startTime = System.currentTimeMillis();
        comeFrom = getIntent().getIntExtra("comefrom", 1);
    }

    public final void registerCleanListener() {
        CleanMasterEvents.getInstance().addListener(CleanMasterEvents.CleanEventType.TYPE_CLEAN_MASTER, this);
    }

    /*
     * 初始化控件
     */
    public final void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        rootLayout = (LinearLayout) findViewById(R.id.rl_clean_grabage);
        titleView.setText(getResources().getText(R.string.clean_phone_space_manager));
        rootLayout.setBackgroundResource(R.color.color_2F6BD6);
        resultStub = (ViewStub) findViewById(R.id.vs_result_view);
    }

    public final void hideResultNotification() {
        IResultProvider legacyResultPageService = (IResultProvider) ARouter.getInstance().build("/result/service").navigation();
        // Kind 1 matches the result data that showResultPage creates.
        legacyResultPageService.clearUnreadTip(1);
    }

    public final void dismissScanning() {
        // Marks the scanning fragment uninitialised only when it is the current page.
        if (currentFragment == "com.special.clean.fragment.CleanScaningFragment") {
            CleanScaningFragment scanningFragment = (CleanScaningFragment) FragmentLoader.findFragment(this, "com.special.clean.fragment.CleanScaningFragment");
            if (scanningFragment != null) {
                scanningFragment.setInitialized(false);
            }
        }
    }

    /**
     * Inflates the stub in place with a non-animated card and attaches wave, layout and progress
     * callbacks before binding the data; if no stub was found, it opens the separate result page
     * instead.
     */
    public final void showResultView() {
        if (resultStub != null) {
            resultStub.inflate();
            ResultCardData reportBean = new ResultCardData();
            reportBean.cardType = 1;
            reportBean.iconResId = R.drawable.junk_tag_cm_result_ico_trash_stars;
            reportBean.defaultTitle = String.format("手机很干净");
            reportBean.animate = false;
            resultView = findViewById(R.id.result_layout_new);
            resultView.setOnWaveFinishListener(new WaveFinishCallback(this));
            resultView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutCallback(this));
            resultView.setOnProgressCircleListener(new ProgressCircleCallback(this));
            resultView.bindResult(reportBean);
        } else {
            showResultPage();
        }
    }

    @Override
    public void onMasterEvent(CleanMasterEvents.CleanEventType type, Object arg1, Object arg2) {
        // Only clean-master events are handled; arg1 must be a CleanNoticationBean or the cast
        // throws.
        if (type == CleanMasterEvents.CleanEventType.TYPE_CLEAN_MASTER) {
            CleanNoticationBean noticationBean = (CleanNoticationBean) arg1;
            DebugFlagHolder.info("PreScanService-CleanGarbageActivity", "cleanNoticationBean.getScanedGrabageSize()=" + noticationBean.getScanedGrabageSize());
            handleCleanBean(noticationBean);
        }
    }

    /**
     * 按状态切换页面或把消息交给当前页面处理
     */
    public final void handleCleanBean(CleanNoticationBean noticationBean) {
        if (noticationBean != null) {
            if (noticationBean.isPageChanged()) {
                updateTitleForFragment(noticationBean.getFragmentName());
                // The title is set before the switch, and the cleaned size is passed as text so
                // the new fragment receives it in its arguments.
                switchFragment(noticationBean.getFragmentName(), String.valueOf(noticationBean.getCleanFileSize()));
            } else {
                dispatchCleanBean(noticationBean); //派发消息给相应的fragment
            }
        }
    }

    public int getFrom() {
        return comeFrom;
    }

    /**
     * Only the scanning and cleaning fragments receive forwarded beans; a bean naming
     * CleanShowFragment or any other name is dropped, as is one whose fragment is not found.
     */
    public final void dispatchCleanBean(CleanNoticationBean noticationBean) {
        String fragmentName = noticationBean.getFragmentName();
        if (fragmentName.equals(CleanScaningFragment.class.getName())) {
            CleanScaningFragment fragment = (CleanScaningFragment) FragmentLoader.findFragment(this, fragmentName);
            if (fragment != null) {
                fragment.applyBean(noticationBean);
            }
        } else if (fragmentName.equals(CleaningFragment.class.getName())) {
            CleaningFragment file = (CleaningFragment) FragmentLoader.findFragment(this, fragmentName);
            if (file != null) {
                file.handleNotification(noticationBean);
            }
        }
    }

    /**
     * All three pages share one title and differ only in background: color_09B076 for cleaning,
     * color_EA5238 for the summary, color_2F6BD6 for scanning; any other name changes neither.
     */
    public final void updateTitleForFragment(String fragmentName) {
        if (fragmentName.equals(CleaningFragment.class.getName())) {
            titleView.setText("建议清理");
            this.rootLayout.setBackgroundResource(R.color.color_09B076);
        } else if (fragmentName.equals("com.special.clean.fragment.CleanShowFragment")) {
            titleView.setText("建议清理");
            this.rootLayout.setBackgroundResource(R.color.color_EA5238);
        } else if (fragmentName.equals(CleanScaningFragment.class.getName())) {
            titleView.setText("建议清理");
            this.rootLayout.setBackgroundResource(R.color.color_2F6BD6);
        }
    }

    /**
     * 页面的切换逻辑
     */
    public final void switchFragment(String fragmentName, String scanedStorageSize) {
        // Arguments are filled only when a size is given: cleanfilezie carries the size and
        // comefrom the page being left, so the first switch to scanning, with a null size, passes
        // an empty bundle.
        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(scanedStorageSize)) {
            args.putString("cleanfilezie", scanedStorageSize);
            args.putString("comefrom", currentFragment);
        }
        fragmentManager = getSupportFragmentManager();
        // Goes through every known name, showing the requested fragment in R.id.clean_fragment and
        // hiding the rest; a name outside the list hides all three.
        for (String name : fragmentNames) {
            if (fragmentName.equals(name)) {
                FragmentLoader.showFragment(this, fragmentManager, fragmentName, args, R.id.clean_fragment);
            } else {
                FragmentLoader.hideFragment(fragmentManager, name);
            }
        }
        // Called before currentFragment is updated, so it still receives the page being left.
        onFragmentChanged(fragmentName, currentFragment, scanedStorageSize);
        currentFragment = fragmentName;
    }

    public final void onFragmentChanged(String nowFragmentName, String previousFragmentName, String scanedStorageSize) {
    }
}
