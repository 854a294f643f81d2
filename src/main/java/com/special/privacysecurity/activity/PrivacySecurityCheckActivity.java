/*
 * Runs a privacy-risk check screen. onCreate builds the views, an expandable list over itemsByType
 * and the five riskTypes, a status indicator and an optional reward ad, then posts InitRunnable
 * onto headLayout. runScans queues one scan task per risk type, all sharing scanCallback and
 * scanLatch, blocks until the latch opens and then posts message 103 to the handler two seconds
 * later. Helper classes built with this activity reach its fields and steps through the static
 * accessors. computeRiskLevel turns the collected items into overallLevel, updateHeader turns that
 * level into header text, a result code and a stats report, and showResultPage or openResultPage
 * present the outcome.
 */
package com.special.privacysecurity.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.activity.BaseActivity;
import com.special.connector.result.IResultProvider;
import com.special.connector.result.bean.ResultPageData;
import com.special.privacysecurity.R;
import com.special.widgets.view.result.NewRpResultView;

import app.core.common.config.AppConfig;
import app.feature.common.reward.RewardConfig;
import app.feature.privacy.activity.CleanClickListener;
import app.feature.privacy.activity.InitRunnable;
import app.feature.privacy.activity.ItemAnimEndListener;
import app.feature.privacy.activity.PrivacyCheckHandler;
import app.feature.privacy.activity.ProgressCircleListener;
import app.feature.privacy.activity.ResultLayoutListener;
import app.feature.privacy.activity.ResultWaveFinishListener;
import app.feature.privacy.activity.ScanResultCallback;
import app.feature.privacy.activity.StatusListener;
import app.feature.privacy.activity.TitleClickListener;
import app.feature.privacy.adapter.ProgressListener;
import app.feature.privacy.adapter.RiskListAdapter;
import app.feature.privacy.reward.RewardAdLoader;
import app.feature.privacy.scan.RiskScanner;
import app.feature.privacy.scan.model.RiskItem;
import app.feature.privacy.scan.model.RiskLevel;
import app.feature.privacy.scan.model.RiskScanListener;
import app.feature.privacy.scan.model.RiskType;
import app.core.stats.report.StatsReporter;
import app.feature.privacy.status.StatusIndicator;
import com.core.thread.pool.TaskRunner;
import lib.common.result.view.support.ResultCardData;
import lib.shared.business.navigation.BackPressHandler;
import app.feature.util.ItemCounter;
import app.core.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Registered with ARouter under this path, so it can be opened by the path string.
 */
@Route(path = "/privacysecurity/PrivacySecurityCheckActivity")
public class PrivacySecurityCheckActivity extends BaseActivity {

    /**
     * Starts as NONE; computeRiskLevel sets it and updateHeader branches on it.
     */
    public RiskLevel overallLevel = RiskLevel.NONE;
    public int itemCount;
    public TextView tipsView;
    public ViewGroup unsafeHeader;
    public ViewGroup safeHeader;
    public TextView countView;
    public TextView safeTitleView;
    public TextView safeSubtitleView;

    public TextView titleView;
    public RelativeLayout headLayout;

    public ExpandableListView expandableList;
    public RiskListAdapter adapter;
    public RiskType[] riskTypes;
    /**
     * One list per risk type; runScans puts a fresh empty list for each type before that type's
     * task starts.
     */
    public HashMap<RiskType, ArrayList<RiskItem>> itemsByType;
    /**
     * Created in onCreate with a count of riskTypes.length; a CountDownLatch cannot be reset, so
     * once it reaches zero any later await returns at once.
     */
    public CountDownLatch scanLatch;
    /**
     * Copy-on-write, so the for-each in computeRiskLevel walks a snapshot and appends from other
     * threads during the loop cannot throw ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<RiskItem> items;
    public int fromSource;
    public List<RiskType> unsafeItems;
    public List<RiskType> safeItems;

    public StatusIndicator statusPresenter;
    public int safeCount = 0;
    public ProgressListener progressListener = null;
    public ClipboardManager clipboard = null;
    /**
     * Result code set by updateHeader: 2 for any level above NONE, 3 or 4 for NONE; forwarded to
     * progressListener and to the stats report.
     */
    public byte resultType = 0;
    /**
     * Called from onResume when set, cleared in onDestroy.
     */
    public ResumeListener resumeListener = null;

    /**
     * 处理信息显示的handler，由于非UI线程需要更新ui
     */
    public Handler handler = new PrivacyCheckHandler(this);

    /**
     * 风险扫描返回监听类
     */
    public RiskScanListener scanCallback = new ScanResultCallback(this);

    public RewardAdLoader rewardLoader;
    public RelativeLayout rewardLayout;

    public View.OnClickListener cleanClickListener = new CleanClickListener(this);

    public View.OnClickListener titleClickListener = new TitleClickListener(this);

    public RelativeLayout rootLayout;
    public TextView cleanButton;
    public ViewStub resultStub;
    public NewRpResultView resultView;

    // Static accessors used by the helper classes of this screen

    public static CopyOnWriteArrayList<RiskItem> getItems(PrivacySecurityCheckActivity activity) {
        return activity.items;
    }

    public static TextView getCountView(PrivacySecurityCheckActivity activity) {
        return activity.countView;
    }

    public static void requestRefresh(PrivacySecurityCheckActivity activity) {
        activity.sendRefreshMessage();
    }

    public static void updateRiskLevel(PrivacySecurityCheckActivity activity) {
        activity.computeRiskLevel();
    }

    public static Handler getHandler(PrivacySecurityCheckActivity activity) {
        return activity.handler;
    }

    public static int getFromSource(PrivacySecurityCheckActivity activity) {
        return activity.fromSource;
    }

    public static ExpandableListView getExpandableList(PrivacySecurityCheckActivity activity) {
        return activity.expandableList;
    }

    public static TextView getCleanButton(PrivacySecurityCheckActivity activity) {
        return activity.cleanButton;
    }

    public static RiskListAdapter getAdapter(PrivacySecurityCheckActivity activity) {
        return activity.adapter;
    }

    public static void startScans(PrivacySecurityCheckActivity activity) {
        activity.runScans();
    }

    public static int getItemCount(PrivacySecurityCheckActivity activity) {
        return activity.itemCount;
    }

    public static void startItemsOutAnimation(PrivacySecurityCheckActivity activity) {
        activity.animateItemsOut();
    }

    public static RelativeLayout getHeadLayout(PrivacySecurityCheckActivity activity) {
        return activity.headLayout;
    }

    public static void displayResultPage(PrivacySecurityCheckActivity activity) {
        activity.showResultPage();
    }

    public static NewRpResultView getResultView(PrivacySecurityCheckActivity activity) {
        return activity.resultView;
    }

    public static RelativeLayout getRootLayout(PrivacySecurityCheckActivity activity) {
        return activity.rootLayout;
    }

    public static ProgressListener getProgressListener(PrivacySecurityCheckActivity activity) {
        return activity.progressListener;
    }

    public static List<RiskType> getSafeItems(PrivacySecurityCheckActivity activity) {
        return activity.safeItems;
    }

    public static List<RiskType> getUnsafeItems(PrivacySecurityCheckActivity activity) {
        return activity.unsafeItems;
    }

    public static HashMap<RiskType, ArrayList<RiskItem>> getItemsByType(PrivacySecurityCheckActivity activity) {
        return activity.itemsByType;
    }

    public static byte getResultType(PrivacySecurityCheckActivity activity) {
        return activity.resultType;
    }

    /**
     * Returns the value it stores, so a caller can assign and use it in one expression.
     */
    public static int setItemCount(PrivacySecurityCheckActivity activity, int count) {
        activity.itemCount = count;
        return count;
    }

    public static void launchResultPage(PrivacySecurityCheckActivity activity, String text) {
        activity.openResultPage(text);
    }

    public static void refreshHeader(PrivacySecurityCheckActivity activity, boolean hasSafeItem) {
        activity.updateHeader(hasSafeItem);
    }

    public static ProgressListener setProgressListener(PrivacySecurityCheckActivity activity, ProgressListener listener) {
        activity.progressListener = listener;
        return listener;
    }

    @Override
    public void onBackPressed() {
        // While the reward-loading layout is visible, back presses are ignored; initRewardAd
        // leaves rewardLayout unset when rewards are disabled, so this check then never applies.
        if (rewardLayout != null && rewardLayout.getVisibility() == View.VISIBLE) {
            return; // swallow
        }
        // BackPressHandler decides by fromSource; only when it returns false does the default
        // behaviour, which finishes the activity, run.
        if (!BackPressHandler.handle(this.fromSource, this)) {
            super.onBackPressed();
        }
    }

    @Override // BaseActivity
    public void onCreate(Bundle savedBundle) {
        super.onCreate(savedBundle);
        setContentView(R.layout.activity_privacy_security_check);

        // This order is the one handed to the adapter and walked by runScans; the array length
        // also sets the latch count, so adding a type adds one countdown to wait for.
        riskTypes = new RiskType[]{
                RiskType.PRIVACY_TRACES_LEAKAGE_RISK,
                RiskType.PROPERTY_SECURITY_RISK,
                RiskType.PRIVATE_INFO_LEAKAGE_RISK,
                RiskType.INTRUSION,
                RiskType.MONITORED_RISK,
        };

        itemsByType = new HashMap<>();
        scanLatch = new CountDownLatch(riskTypes.length);
        items = new CopyOnWriteArrayList<>();

        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        StatusBarUtil.setStatusBarColor(this, rootLayout, R.color.risk_low);
        expandableList = (ExpandableListView) findViewById(R.id.activity_privacy_security_check_list);
        cleanButton = (TextView) findViewById(R.id.activity_privacy_security_check_clean);
        resultStub = (ViewStub) findViewById(R.id.activity_privacy_security_check_result);

        adapter = new RiskListAdapter(itemsByType, riskTypes, this);
        expandableList.setAdapter(adapter);
        expandableList.setGroupIndicator(null);
        titleView = (TextView) findViewById(R.id.custom_title_txt);
        titleView.setOnClickListener(titleClickListener);
        cleanButton.setOnClickListener(cleanClickListener);

        headLayout = (RelativeLayout) findViewById(R.id.head);
        unsafeHeader = (ViewGroup) findViewById(R.id.head_unsafe);
        countView = (TextView) findViewById(R.id.count);
        tipsView = (TextView) findViewById(R.id.tips);

        safeHeader = (ViewGroup) findViewById(R.id.head_safe);
        safeTitleView = (TextView) findViewById(R.id.head_safe_title);
        safeSubtitleView = (TextView) findViewById(R.id.head_safe_subtitle);

        unsafeItems = new ArrayList<>();
        safeItems = new ArrayList<>();

        Intent intent = getIntent();
        // Launch source from the "comefrom" extra, 0 when absent; used for stats, back handling
        // and the helper classes.
        fromSource = intent.getIntExtra("comefrom", 0);

        // post queues InitRunnable on the UI thread, so it runs only after onCreate returns.
        headLayout.post(new InitRunnable(this));

        // Must run before anything calls computeRiskLevel, which skips the indicator while
        // statusPresenter is null.
        initPresenter();

        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        // Entry report, with zero for both item counts.
        StatsReporter.report(fromSource, 0, 0, (byte)1);

        initRewardAd();
    }

    /**
     * Returns at once when rewards are disabled; otherwise the loader is created at most once and
     * load is called on each run.
     */
    public final void initRewardAd() {
        if (!RewardConfig.INSTANCE.isEnabled()) {
            return;
        }

        rewardLayout = (RelativeLayout) findViewById(R.id.rl_rewardloading);
        if (rewardLoader == null) {
            rewardLoader = new RewardAdLoader(rewardLayout);
        }
        rewardLoader.load(this);
    }

    @Override // BaseActivity
    public void onDestroy() {
        super.onDestroy();
        // Scanner resources are released together with the screen, and the reward loader is
        // destroyed and nulled.
        RiskScanner.release();

        if (this.resumeListener != null) {
            this.resumeListener = null;
        }

        if (rewardLoader != null) {
            rewardLoader.destroy();
            rewardLoader = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (this.resumeListener != null) {
            this.resumeListener.onActivityResumed(this);
        }

    }

    /**
     * Sending message 101 instead of touching views directly lets callers on other threads ask for
     * the refresh.
     */
    public final void sendRefreshMessage() {
        Message msg = handler.obtainMessage();
        msg.what = 101;
        handler.sendMessage(msg);
    }

    /**
     * Derives the overall risk level from the found items and passes it to the status indicator.
     */
    public final void computeRiskLevel() {
        // A HIGH item ends the loop at once. A MIDDLE item gives MIDDLE unless the HIGH flag gets
        // set, a LOW item LOW when nothing higher is found. An empty list leaves NONE, and the
        // indicator gets 2.
        if (items != null) {
            RiskLevel level = RiskLevel.NONE;
            boolean isDang = false;
            boolean isSafe_accur = false;
            boolean isLow = false;
            if (!items.isEmpty()) {
                // Example: LOW then MIDDLE sets both flags and gives MIDDLE; MIDDLE then HIGH
                // stops at HIGH.
                for (RiskItem riskItem : items) {
                    if (riskItem.getRiskLevel() == RiskLevel.HIGH) {
                        isDang = true;
                        break;
                    } else if (riskItem.getRiskLevel() == RiskLevel.MIDDLE) {
                        isSafe_accur = true;
                    } else if (riskItem.getRiskLevel() == RiskLevel.LOW) {
                        isLow = true;
                    }
                }
            }
            if (isDang) {
                level = RiskLevel.HIGH;
            } else if (isSafe_accur) {
                level = RiskLevel.MIDDLE;
            } else if (isLow) {
                level = RiskLevel.LOW;
            }

            overallLevel = level;

            // HIGH maps to 4, MIDDLE to 3, LOW and NONE both to 2; with no presenter only
            // overallLevel changes.
            if (statusPresenter != null) {
                if (overallLevel == RiskLevel.HIGH) {
                    statusPresenter.setLevel(4);
                } else if(overallLevel == RiskLevel.MIDDLE) {
                    statusPresenter.setLevel(3);
                } else {
                    statusPresenter.setLevel(2);
                }
            }
        }
    }

    /**
     * await blocks the calling thread until the latch reaches zero, so a UI-thread caller would
     * stall the screen for the whole scan. Message 103 is still sent after the fixed 2000 ms delay
     * when the wait is interrupted; the interruption only prints its stack trace.
     */
    public final void runScans() {

        try {
            for (RiskType riskType : riskTypes) {
                // Resetting each type's list before its task starts means results from an earlier
                // run are replaced, not added to.
                itemsByType.put(riskType, new ArrayList<RiskItem>());
                TaskRunner.execute(RiskScanner.createTask(riskType, this.scanCallback, scanLatch, this));
            }
            scanLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Message msg = handler.obtainMessage();
        msg.what = 103;
        handler.sendMessageDelayed(msg, 2000);
    }

    public ClipboardManager getClipboard() {
        return clipboard;
    }

    public final void initPresenter() {
        statusPresenter = new StatusIndicator();

        statusPresenter.setListener(new StatusListener(this));
    }

    public final void animateItemsOut() {
        if (expandableList == null) return;

        // Children slide right by twice the list width, with delays of 50 ms per step (200/4).
        // With four children the delays are 50, 100 and 150, and the last one gets 3*50 = 150, so
        // the last two finish together.
        int itemWidth = expandableList.getWidth();
        int count = expandableList.getChildCount();
        // The last child is added before its listener is built, so ItemAnimEndListener receives
        // the full list of children, nulls included.
        final List<View> views = new ArrayList<>();
        for (int i = 0; i < count; ++i) {
            int index = (i < 0) ? 0 : i;
            final View view = expandableList.getChildAt(index);
            views.add(view);
            if (view != null) {
                if (i < count - 1) {
                    view.animate()
                            .translationX(itemWidth * 2)
                            .alpha(1.0f)
                            .setStartDelay((index + 1) * 200 / 4)
                            .setDuration(200);
                } else {
                    // Only the last child carries the end listener; with no children, or a null
                    // last child, no listener is attached.
                    view.animate()
                            .translationX(itemWidth * 2)
                            .setStartDelay(index * 200 / 4)
                            .setDuration(200)
                            .alpha(1.0f).setListener(new ItemAnimEndListener(this, views));
                }
            }
        }
    }

    /**
     * ViewStub.inflate replaces the stub in its parent, so the inflate here can only succeed on
     * the first call.
     */
    public final void showResultPage() {
        if (resultStub != null) {
            resultStub.inflate();
            resultStub.setVisibility(View.VISIBLE);
        }

        ResultCardData data = new ResultCardData();
        data.cardType = 11;
        String subtitle;

        // itemCount 3 formats the safe subtitle with 3; a count of 0 or below uses the no-item
        // title instead. The same string goes to the wave-finish listener.
        if (itemCount > 0) {
            subtitle = String.format(getResources().getString(R.string.privacy_security_safe_subtitle), itemCount);
        } else {
            subtitle = getResources().getString(R.string.privacy_security_safe_no_item_title);
        }

        data.buttonText = "完成";
        data.defaultTitle = subtitle;
        data.enabled = false;

        resultView = (NewRpResultView) findViewById(R.id.result_layout_new);
        resultView.setBackgroundColor(getResources().getColor(R.color.risk_low));
        resultView.setOnWaveFinishListener(new ResultWaveFinishListener(this, subtitle));

        resultView.getViewTreeObserver().addOnGlobalLayoutListener(new ResultLayoutListener(this));

        resultView.setOnProgressCircleListener(new ProgressCircleListener(this));

        // All listeners are set before showResult, so they are in place for any callbacks it
        // triggers.
        resultView.showResult(data);
    }

    public final void openResultPage(String text) {

        // The provider is looked up by ARouter path and cast to IResultProvider; text becomes the
        // page's primary line.
        ResultPageData pageData = new ResultPageData(getResources().getString(R.string.privacy_security_center), 1);
        pageData.setTextPrimary(text);
        pageData.setTextSecond("快来体验更多炫酷功能");
        pageData.setFrom(13);
        pageData.setBgColor(getResources().getColor(R.color.risk_low));
        pageData.setGoToPage(1);

        IResultProvider provider = (IResultProvider) ARouter.getInstance().build("/result/service").navigation();
        provider.startResultActivity(this, pageData);
    }

    /**
     * If there are no risks, the safety item to load
     */
    public final void updateHeader(boolean hasSafeItem) {
        // resultType starts at 2 and stays 2 for HIGH, MIDDLE and LOW, where only the tip text
        // changes and no stats are sent.
        resultType = 2;
        safeCount = safeItems.size();

        if (overallLevel == RiskLevel.HIGH) {
            tipsView.setText(R.string.privacy_security_unsafe_high);
        } else if (overallLevel == RiskLevel.MIDDLE) {
            tipsView.setText(R.string.privacy_security_unsafe_middle);
        } else if (overallLevel == RiskLevel.LOW) {
            tipsView.setText(R.string.privacy_security_unsafe_low);
        } else if (overallLevel == RiskLevel.NONE) {
            // hasSafeItem picks the safe header: true shows the safe subtitle with safeCount and
            // code 4, false shows a count derived from the stored config value and code 3. Both
            // hide the unsafe header and send a stats report.
            if (hasSafeItem) {
                unsafeHeader.setVisibility(View.GONE);
                safeTitleView.setText(R.string.privacy_security_safe_title);
                String safeSummary = getResources().getString(R.string.privacy_security_safe_subtitle, safeCount);
                safeSubtitleView.setText(safeSummary);
                safeHeader.setVisibility(View.VISIBLE);
                resultType = 4;
                StatsReporter.report(this.fromSource, items.size(), safeItems.size(), resultType);
            } else {
                unsafeHeader.setVisibility(View.GONE);
                safeTitleView.setText(R.string.privacy_security_safe_no_item_title);
                int total = ItemCounter.count(AppConfig.getInstance().getStoredValue());
                String noItemSummary = getResources().getString(R.string.privacy_security_safe_no_item_subtitle, total);
                safeSubtitleView.setText(noItemSummary);
                safeHeader.setVisibility(View.VISIBLE);
                resultType = 3;
                StatsReporter.report(fromSource, 0, safeItems.size(), resultType);
            }
        }

        // The final code goes to progressListener only when one has been set, for example through
        // setProgressListener.
        if (this.progressListener != null) {
            this.progressListener.onResult(resultType);
        }
    }

    /**
     * Receives this activity on each onResume while it is held in resumeListener.
     */
    public interface ResumeListener {
        public void onActivityResumed(Activity activity);
    }
}
