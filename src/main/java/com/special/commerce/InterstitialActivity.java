/*
 * Full-screen interstitial ad screen. launch stores a static finish callback and starts this
 * activity with entry, countdown and scene extras; onCreate reads them, and requestAd either goes
 * through AdLoader under a per-entry daily cap or calls showAd directly. showAd loads ad data for
 * a key built from entry and scene, retries with the fallback position, wraps the data in a
 * DetailPageView, and adds that view and a close button to rootLayout. It can also post a timeout
 * message. Most stages send an EventReport, and finish runs the callback once and drops pending
 * handler messages before closing.
 */
package com.special.commerce;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.special.base.application.BaseApplication;

import com.ads.sdk.AdManager;
import com.ads.sdk.AdPositions;
import com.ads.sdk.data.AdData;
import com.ads.sdk.data.AdEventListener;
import com.ads.sdk.ui.detail.view.DetailPageView;
import com.alterel.pluginscommonlib.CloudConfigHelper;
import lib.common.util.DensityUtils;
import g.p.i.AdLoader;
import g.p.i.AdUtils;
import g.p.i.CloseClickListener;
import g.p.i.ScanListener;
import g.p.i.TimeoutHandler;
import g.p.i.b.AdConfig;
import g.p.i.b.AdRecord;
import g.p.i.c.EventReport;
import g.p.i.c.FailReport;
import g.p.j.o.ChannelHelper;
import g.p.l.c.FinishCallback;

/**
 * 插屏广告的显示界面，负责广告的拉取和显示。
 */
@Route(path = "/commerce/InterstitialActivity")
public class InterstitialActivity extends Activity{
    public RelativeLayout rootLayout;// 根View
    public int fromSource = 0;// 入口ID
    public AdData adEntity;// 要显示的广告源实体
    public View adView;// 广告视图
    /**
     * When true, showAd calls scheduleTimeout after the ad and close button are on screen.
     */
    public boolean isJump = false;// 是否启动关闭倒计时
    /**
     * Milliseconds before handler message 1 is posted; scheduleTimeout raises anything below 3000
     * to 3000.
     */
    public long delayTime = 3000;// 倒计时时间
    public int senseType = 0;// 场景类型
    public int sceneId = 109;
    /**
     * Set by showAd once the entry key yields no ad and the fallback position is used; event
     * results then carry 3 instead of 2.
     */
    public boolean usingFallback;
    /**
     * Kept only so onResume and onStop can forward lifecycle calls to the view; views for other
     * source types are not stored.
     */
    public DetailPageView primaryAdView = null;// sourceType等于50013时创建
    public DetailPageView secondaryAdView = null;// SourceType等于70026时创建
    /**
     * Static, so it holds a single callback per process: each launch overwrites it, and
     * notifyFinish clears it after the first call.
     */
    public static FinishCallback exitListener;

    /**
     * Guards onBackPressed so the back event is reported and finish is called only once.
     */
    public boolean backPressed = false;
    /**
     * Bound to the main looper; scheduleTimeout posts message 1 to it and clearMessages empties
     * it.
     */
    public Handler handler = new TimeoutHandler(this, Looper.getMainLooper());

    // 供外部监听器访问的方法
    public static void accessCloseAd(InterstitialActivity activity) {
        // Goes through closeAd, so the close event is reported before the activity finishes.
        activity.closeAd();
    }

    public static AdData accessAdEntity(InterstitialActivity activity) {
        return activity.adEntity;
    }

    public static int accessSenseType(InterstitialActivity activity) {
        return activity.senseType;
    }

    public static int accessFromSource(InterstitialActivity activity) {
        return activity.fromSource;
    }

    public static int accessSceneId(InterstitialActivity activity) {
        return activity.sceneId;
    }

    public static Handler accessHandler(InterstitialActivity activity) {
        return activity.handler;
    }

    @Override
    public void finish() {
        // The callback runs first, pending messages are removed next, and the platform finish
        // comes last, so a queued timeout cannot arrive after closing.
        notifyFinish();
        clearMessages();
        super.finish();
    }

    public static boolean isSupportedChannel() {
        // Only two channel IDs pass; any other channel makes canShow false whatever the cloud
        // switch says.
        return ChannelHelper.getChannelId() == 100008
                || ChannelHelper.getChannelId() == 2010000010;
    }

    /**
     *	显示结果
     *  是否显示取决于配置中的渠道和开关
     *
     */
    public boolean canShow()
    {
        return isSupportedChannel()
                && isPopDownloadNoticeEnabled();
    }

    public static boolean isPopDownloadNoticeEnabled() {
        //  弹出apk下载提醒框开关
        return 1 == CloudConfigHelper.getIntValue(1, "20", "pop_download_apk_notice_dialog", 1);
    }
    /**
     * 上报事件
     */
    public void reportEvent() {
        EventReport event = new EventReport();
        event.setFrom(fromSource);
        event.setSense(senseType);
        event.setAction(7);
        // Action 7 reports result 3 when the fallback ad is in use and 2 otherwise, the same split
        // used by the events in showAd.
        if(usingFallback) {
            event.setResult(3);
            event.send();
        } else {
            event.setResult(2);
            event.send();
        }
    }

    /**
     * 广告的核心逻辑
     * 判断广告策略，加载广告或者展示广告
     */
    public void requestAd() {
        // Mode 2 with a nonzero limit goes through the daily cap; a disabled strategy, mode 1 or a
        // zero limit sends one attempt event and goes straight to showAd.
        if (AdConfig.isEnabled()) {// 是否启用策略
            final int limit = AdConfig.getLimit();// 次数限制
            if (AdConfig.getMode() != 1 && limit != 0) {
                if (AdConfig.getMode() == 2) {
                    // Time and count are stored per entry, so each fromSource has its own daily
                    // cap.
                    long lastShowTime = AdRecord.getLastShowTime(fromSource);
                    int showCount = AdRecord.getShowCount(fromSource);
                    String dateNow = AdUtils.formatDate(System.currentTimeMillis());
                    String dateShow = AdUtils.formatDate(lastShowTime);
                    // Both timestamps are formatted to date strings, so comparing them with
                    // compareTo equal to 0 means the same calendar date.
                    boolean isDayTheSame = dateNow.compareTo(dateShow) == 0;
                    boolean loadNext = false;// 是否加载下一条广告
                    if (isDayTheSame) {// 是否同一天
                        // Example: with limit 3 and showCount 2, AdLoader is tried; if showCount
                        // is already 3, the try is skipped, loadNext stays false and showAd runs.
                        if (showCount < limit) {// 处于限制次数内
                            EventReport event = new EventReport();
                            event.setResult(4);
                            event.setFrom(fromSource);
                            event.setSense(senseType);
                            event.setAction(4);
                            event.send();
                            loadNext = tryShowAd(senseType);
                        }
                    } else {// 不是同一天则重置加载次数
                        // Resetting first makes the new day's count start at 0, and a successful
                        // tryShowAd then raises it to 1.
                        AdRecord.setShowCount(0, fromSource);
                        EventReport event = new EventReport();
                        event.setResult(4);
                        event.setFrom(fromSource);
                        event.setSense(senseType);
                        event.setAction(4);
                        event.send();
                        loadNext = tryShowAd(senseType);
                    }
                    // Reached when AdLoader had nothing to fill or the cap was already reached.
                    if (!loadNext) {
                        // 最后的事件
                        EventReport event = new EventReport();
                        event.setStage(1);
                        event.setResult(1);
                        event.setFrom(fromSource);
                        event.setSense(senseType);
                        event.setAction(4);
                        event.send();
                        showAd();
                    }
                }
            } else {
                // 尝试加载的事件
                EventReport event = new EventReport();
                event.setResult(1);
                event.setFrom(fromSource);
                event.setSense(senseType);
                event.setAction(4);
                event.send();
                // 直接展示
                showAd();
            }
        } else {
            // 尝试加载的事件
            EventReport event = new EventReport();
            event.setResult(1);
            event.setFrom(fromSource);
            event.setSense(senseType);
            event.setAction(4);
            event.send();
            // 直接展示
            showAd();
        }
    }

    /**
     * 通知关闭的接口
     */
    public final void notifyFinish() {
        // Nulling the field after the call means a second finish does not call the callback again.
        if (exitListener != null) {
            exitListener.onFinish();
            exitListener = null;
        }
    }

    /**
     * 倒计时
     */
    public final void scheduleTimeout() {
        // Example: a launch delay of 1000 becomes 3000, while 5000 is kept.
        if (delayTime < 3000) {
            delayTime = 3000;
        }

        if (handler != null) {
            handler.sendEmptyMessageDelayed(1, delayTime);
        }
    }

    /**
     * 监听返回键
     * 进行了是否执行过的判断防重复
     */
    @Override
    public void onBackPressed() {
        if (!backPressed) {
            backPressed = true;

            AdUtils.reportAdEvent(3, adEntity, senseType);

            finish();
        }
    }

    /**
     * Activity生命周期，初始化界面并请求广告
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.interstitial_activity_layout);
        // Color 0 is fully transparent, so the decor view paints no backdrop.
        getWindow().getDecorView().setBackgroundColor(0);
        // Extras must be read before requestAd, because the ad key and event fields come from
        // fromSource and senseType.
        initViews();
        requestAd();
    }

    /**
     * 生命周期，用于处理根View的回收
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Entries 5 and 1 keep their root reference; the others clear its animation and drop the
        // reference.
        if (fromSource != 5 && fromSource != 1 && rootLayout != null) {
            rootLayout.clearAnimation();
            rootLayout = null;
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        // Without an intent there are no extras to act on, so the screen closes.
        if (intent == null) {
            finish();
            return;
        }

        // The new extras replace the current fields and the whole request flow runs again on this
        // same instance.
        readIntentExtras(intent);
        requestAd();
    }

    /**
     * 生命周期，用于恢复广告
     */
    @Override
    public void onResume() {
        super.onResume();

        // Only the two stored views receive resume and pause calls.
        if (primaryAdView != null) {
            primaryAdView.onResume();
        }

        if (secondaryAdView != null) {
            secondaryAdView.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 生命周期，用于暂停广告
     */
    @Override
    public void onStop() {
        super.onStop();
        if (primaryAdView != null) {
            primaryAdView.onPause();
        }

        if (secondaryAdView != null) {
            secondaryAdView.onPause();
        }
    }

    /**
     * 调用该静态方法来开启插屏界面
     * @param fromType 入口
     * @param isJump 是否启动关闭倒计时
     * @param delay 倒计时时间
     * @param senseType 场景类型
     * @param finishListener finishListener
     */
    public static void launch(int fromType, boolean isJump, long delay, int senseType, FinishCallback finishListener) {
        // Set before the start so the new activity's finish finds it.
        exitListener = finishListener;
        Intent intent = new Intent();
        intent.setClass(BaseApplication.getInstance(), InterstitialActivity.class);
        // NEW_TASK is needed because the start uses the application context rather than an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("from", fromType);
        intent.putExtra("is_jump", isJump);
        intent.putExtra("delay_time", delay);
        intent.putExtra("sense", senseType);
        BaseApplication.getInstance().startActivity(intent);
    }


    public final void clearMessages() {
        if (handler != null) {
            // A null token removes every pending message and callback, including the timeout.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 创建广告的监听回调
     * @return AdEventListener
     */
    public final AdEventListener createListener() {
        // The listener gets this activity and can reach its state through the static access
        // methods.
        return new ScanListener(this);
    }

    public final void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.interstitial_root_view);
        Intent intent = getIntent();
        // On a null intent finish is called and the extras keep their field defaults.
        if (intent == null) {
            finish();
            return;
        }
        readIntentExtras(intent);
    }

    /**
     * 添加关闭按钮
     */
    public final void addCloseButton() {
        // Inflated without a parent, so the layout params are set explicitly below.
        View root = LayoutInflater.from(this).inflate(R.layout.interstitial_close_btn_layout, null);
        if (root == null) {
            return;
        }
        // Cloud styles 3 and 4 switch the close icon to the borderless drawable; any other value
        // keeps the layout's own background.
        int style = CloudConfigHelper.getIntValue(1, "cm_interstitial_style", "style", 0);
        if (style == 3 || style == 4) {
            root.findViewById(R.id.app_close).setBackgroundResource(R.drawable.no_border_close_btn);
        }
        // A 30 by 19 dp button pinned to the top-right corner, 14 dp from the top and 18 dp from
        // the right edge.
        RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(
                DensityUtils.dpToPx(this, 30f), DensityUtils.dpToPx(this, 19f));
        clp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        clp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        clp.setMargins(0, DensityUtils.dpToPx(this, 14f), DensityUtils.dpToPx(this, 18f), 0);
        root.setLayoutParams(clp);
        // The close listener gets this activity and can reach closeAd through accessCloseAd.
        root.setOnClickListener(new CloseClickListener(this));
        // Added after the ad view, so it is drawn above it.
        rootLayout.addView(root);
    }

    /**
     * 展示广告页面的方法
     * 获取广告，失败时使用兜底广告源，然后展示
     */
    public final void showAd() {
        // The key combines entry and scene, so different entries can map to different ad sources.
        adEntity = AdManager.getInstance().loadAd(AdUtils.buildKey(fromSource, senseType), null, false);
        if (adEntity == null) {
            // 广告源获取失败的事件
            EventReport event = new EventReport();
            event.setStage(2);
            event.setResult(3);
            event.setFrom(fromSource);
            event.setSense(senseType);
            event.setAction(4);
            event.send();

            // A second try with the fallback position; usingFallback is set even if this one also
            // returns null.
            adEntity = AdManager.getInstance().loadAd(AdPositions.FALLBACK, null, false);

            usingFallback = true;
        }
        // Both loads failed: a failure report with code 5 is sent and the activity closes.
        if (adEntity == null) {
            FailReport failReport = new FailReport();
            failReport.send((byte) 2, AdUtils.buildKey(fromSource, senseType),
                    adEntity, (byte) 5, (byte) senseType);
            // In mode 1 AdLoader gets one try, but the activity finishes whether or not it found
            // an ad.
            if (AdConfig.isEnabled() && AdConfig.getMode() == 1) {
                EventReport event = new EventReport();
                event.setStage(1);
                event.setResult(4);
                event.setFrom(fromSource);
                event.setSense(senseType);
                event.setAction(4);

                event.send();
                boolean nextRequest = tryShowAd(senseType);
                if (!nextRequest) {
                    finish();
                    return;
                }
            }
            finish();
            return;
        } else {// adEntity 不为空则发送上报信息
            // 广告源数据获取成功的事件
            if (usingFallback) {
                EventReport event = new EventReport();
                event.setResult(3);
                event.setSense(senseType);
                event.setFrom(fromSource);
                event.setAction(5);
                event.send();
            } else {
                EventReport event = new EventReport();
                event.setResult(2);
                event.setSense(senseType);
                event.setFrom(fromSource);
                event.setAction(5);
                event.send();
            }
        }
        // The source type picks the detail template: 23, 24, or 21 for any other type.
        if (adEntity.getSourceType() == 50013) {
            adEntity.setTemplate(23);
        } else if (adEntity.getSourceType() == 70026) {
            adEntity.setTemplate(24);
        } else {
            adEntity.setTemplate(21);
        }
        // A null view is handled like a missing ad, with failure code 7 instead of 5.
        DetailPageView detailView = AdManager.getInstance().createDetailView(this, adEntity, null, null);
        if (detailView == null) {
            FailReport failReport = new FailReport();
            failReport.send((byte) 2, AdUtils.buildKey(fromSource, senseType),
                    adEntity, (byte) 7, (byte) senseType);
            if (AdConfig.isEnabled() && AdConfig.getMode() == 1) {
                EventReport event = new EventReport();
                event.setStage(1);
                event.setResult(4);
                event.setFrom(fromSource);
                event.setSense(senseType);
                event.setAction(4);

                event.send();
                boolean nextRequest = tryShowAd(senseType);
                if (!nextRequest) {
                    finish();
                    return;
                }
            }
            finish();
            return;
        }
        // Stored here so lifecycle forwarding reaches the view later.
        if (adEntity.getSourceType() == 50013) {
            primaryAdView = detailView;
        } else if (adEntity.getSourceType() == 70026) {
            secondaryAdView = detailView;
        }
        // 设置点击区域
        detailView.setExtra("is_touch_click", Boolean.valueOf(AdConfig.isTouchClick()));
        // The listener is attached before show so that no callback from the view is missed.
        detailView.setAdOperatorListener(createListener());
        detailView.show();
        adView = detailView.getView();
        // The view returned after show is what goes into rootLayout; the close button is added on
        // top of it next.
        rootLayout.addView(adView);
        // 广告布局之后再加入关闭按钮
        addCloseButton();

        // 设置倒计时
        if (isJump) {
            // Scheduled only after the ad is on screen, so the countdown measures display time.
            scheduleTimeout();
        }

        // 展示广告的事件
        if (usingFallback) {
            EventReport event = new EventReport();
            event.setFrom(fromSource);
            event.setSense(senseType);
            event.setAction(6);
            event.setResult(3);// 兜底的广告源
            event.send();
        } else {
            EventReport event = new EventReport();
            event.setFrom(fromSource);
            event.setSense(senseType);
            event.setAction(6);
            event.setResult(2);
            event.send();
        }
        // The success report uses code 1 and the ad's own position key, while failures use code 2
        // and the built key.
        FailReport failReport = new FailReport();
        failReport.send((byte) 1, adEntity.getPositionKey(),
                adEntity, (byte) 0, (byte) senseType);

        // Event 1 marks the display; closeAd sends event 5 and the back key sends event 3 for the
        // same ad.
        AdUtils.reportAdEvent(1, adEntity, senseType);
    }

    /**
     * 关闭广告界面
     */
    public final void closeAd() {
        // The close event is reported even when the activity is already finishing; only the finish
        // call is skipped.
        AdUtils.reportAdEvent(5, adEntity, senseType);

        if (isFinishing()) {
            return;
        }

        finish();
    }

    /**
     * 读取intent的额外参数，方便根据不同入口关联的不同策略展示
     * @param intent intent
     */
    public final void readIntentExtras(Intent intent) {
        // Missing extras fall back to entry 0, no countdown, a 3000 ms delay and scene 0.
        fromSource = intent.getIntExtra("from", 0);
        isJump = intent.getBooleanExtra("is_jump", false);
        delayTime = intent.getLongExtra("delay_time", 3000);
        senseType = intent.getIntExtra("sense", 0);
    }

    /**
     * 尝试展示
     * @param sense 场景类型
     * @return true-有可填充广告 false-无可填充广告
     */
    public boolean tryShowAd(int sense) {
        // AdLoader receives the entry, the current session id, this activity and the scene, and
        // its result decides whether the record is updated.
        boolean status = AdLoader.load(fromSource, AdUtils.getSessionId(), InterstitialActivity.this, sense);
        if (status) {
            // On success the entry's time and count are updated; example: a count of 2 becomes 3
            // with the current time.
            AdRecord.setLastShowTime(System.currentTimeMillis(), fromSource);
            AdRecord.setShowCount(AdRecord.getShowCount(fromSource) + 1, fromSource);
            // 加载广告
            EventReport event = new EventReport();
            event.setResult(4);
            event.setFrom(fromSource);
            event.setSense(senseType);
            event.setAction(5);
            event.send();
        }
        return status;
    }
}
