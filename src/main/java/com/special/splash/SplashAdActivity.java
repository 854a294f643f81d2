/*
 * Splash screen that either shows a default page or requests a launch ad, then hands off to the
 * next screen. onCreate checks the task root, reads the next intent, inflates the layout and runs
 * startSplashLogic. That method may show the default layout, or run fallbackRunnable when offline.
 * Otherwise it arms timeoutRunnable on a weak handler and calls fetchAd. fetchAd's platform
 * choice, through onPlatformResult, starts the in-app ad (1), the third-party ad (3) or the
 * fallback. recycle() starts the saved next intent or the home screen and finishes. The static
 * bridges expose state and actions to callback objects such as DefaultAdCallback and
 * ThirdAdListener.
 */
package com.special.splash;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.activity.BaseActivity;
import com.special.base.application.BaseApplication;
import com.special.splash.view.SplashDefLayout;

import app.ads.core.AdPreloader;
import app.ads.core.splash.third.ThirdPartyAdLoader;
import app.ads.core.splash.own.AdCallback;
import app.ads.core.splash.own.AdManager;
import app.core.splash.DefaultAdCallback;
import app.core.splash.FallbackTask;
import app.core.splash.SplashSession;
import app.core.splash.ThirdAdListener;
import app.core.splash.TimeoutTask;
import app.core.splash.config.SplashController;
import app.core.splash.config.SplashConfig;
import app.core.splash.report.SplashStatReporter;
import app.core.splash.view.SplashView;
import app.core.stats.report.StatsReporter;
import app.core.util.AppLogger;
import app.core.util.StatusBarHelper;
import app.core.util.NetUtil;
import app.core.common.config.AppConfig;
import app.core.common.privacy.LocationChecker;
import app.core.common.privacy.PrivacyChecker;
import app.core.net.ConnectivityHelper;

import java.lang.ref.WeakReference;

/**
 * 闪屏页,包括闪屏页相关逻辑.
 */
@Route(path = "/splash/SplashActivity")
public class SplashAdActivity extends BaseActivity {
    /**
     * Volatile, and read and written through the static bridges.
     */
    public volatile boolean adReady = false;

    public volatile boolean adShown;

    /**
     * 广告请求发动的事件
     */
    public long adRequestTime;

    /**
     * Set once the third-party path starts, and never cleared here.
     */
    public boolean thirdAdShown = false;

    /**
     * Reset to 0 before each fetch; changed afterwards only through setAdLoadTime.
     */
    public long adLoadTime;

    /**
     * 启动方式
     */
    public int launchMode = 1;

    /**
     * 加载方式
     */
    public int loadMode = 1;


    /**
     * Set by readNextIntent. When present, recycle starts it instead of the home screen.
     */
    public Intent nextIntent;

    /**
     * When true and nextIntent is null, recycle opens nothing and only finishes; recycle then
     * resets it to false.
     */
    public boolean skipHome = false;
    /**
     * Tracks the foreground state between onResume and onPause.
     */
    public boolean resumed = false;
    /**
     * Set by recycleAfterDelay, so the next onResume recycles at once.
     */
    public boolean pendingRecycle = false;

    /**
     * onCreate's timestamp; fetchAd logs the time elapsed since it.
     */
    public long startTime = 0;


    /**
     * 是否需取消注册
     */
    public boolean needCleanup = true;

    /**
     * 开屏广告容器视图
     */
    public View rootView;
    public FrameLayout thirdAdContainer;
    public RelativeLayout adLayout;
    public RelativeLayout adContentView;
    public LinearLayout thirdAdBottom;
    public FrameLayout gdtContainer;
    public FrameLayout ttContainer;

    public RelativeLayout appNameLayout;
    /**
     * 开屏页显示证照信息对应的Logo布局
     */
    public RelativeLayout logoLayout;

    /**
     * The platform code read from SplashConfig in fetchAd.
     */
    public int adPlatform;

    /**
     * 异步操作
     */
    public ActivityWeakHandler timeoutHandler;


    /**
     * Set in startSplashLogic when the default page replaces the ad flow.
     */
    public boolean defaultShown = false;
    /**
     * The view inflated from the stub on the first showDefaultLayout call. A second call sees it
     * non-null and recycles.
     */
    public View defaultView = null;


    /**
     * Read from the launch intent in recycle. When non-zero it is passed on as the home tab.
     */
    public int homePageType;


    /**
     * 为开屏广告设置监听,处理该逻辑
     */
    public AdCallback adListener = new DefaultAdCallback(this);

    /*
     * 供外部回调类访问页面状态的方法
     */
    public static void recycle(SplashAdActivity activity) {
        // Static bridges forward to instance members, so outside classes need only the activity
        // reference.
        activity.recycle();
    }

    public static boolean isAdReady(SplashAdActivity activity) {
        return activity.adReady;
    }

    public static long getAdLoadTime(SplashAdActivity activity) {
        return activity.adLoadTime;
    }

    public static void postRecycle(SplashAdActivity activity) {
        activity.recycleAfterDelay();
    }

    public static boolean isActivityResumed(SplashAdActivity activity) {
        return activity.resumed;
    }

    public static int getAdPlatform(SplashAdActivity activity) {
        return activity.adPlatform;
    }

    public static boolean checkSkipSplash(SplashAdActivity activity) {
        return activity.shouldSkipSplash();
    }

    public static void revealThirdAdBottom(SplashAdActivity activity) {
        activity.showThirdAdBottom();
    }

    public static long getAdRequestTime(SplashAdActivity activity) {
        return activity.adRequestTime;
    }

    public static int getLaunchMode(SplashAdActivity activity) {
        return activity.launchMode;
    }

    public static int getLoadMode(SplashAdActivity activity) {
        return activity.loadMode;
    }

    public static Runnable getTimeoutRunnable(SplashAdActivity activity) {
        return activity.timeoutRunnable;
    }

    public static Runnable getFallbackRunnable(SplashAdActivity activity) {
        return activity.fallbackRunnable;
    }

    public static FrameLayout getTtContainer(SplashAdActivity activity) {
        return activity.ttContainer;
    }

    public static boolean isAdShown(SplashAdActivity activity) {
        return activity.adShown;
    }

    public static void attachThirdAdView(SplashAdActivity activity, View view) {
        activity.addThirdAdView(view);
    }

    public static boolean setAdShown(SplashAdActivity activity, boolean shown) {
        // The setters return the value they store, so callers can use them inside an expression.
        activity.adShown = shown;
        return shown;
    }

    public static boolean setAdReady(SplashAdActivity activity, boolean ready) {
        activity.adReady = ready;
        return ready;
    }

    public static long setAdLoadTime(SplashAdActivity activity, long loadTime) {
        activity.adLoadTime = loadTime;
        return loadTime;
    }

    public static void handlePlatform(SplashAdActivity activity, int platform) {
        activity.onPlatformResult(platform);
    }

    public static void log(SplashAdActivity activity, String msg) {
        activity.logMessage(msg);
    }

    public static void removeCallback(SplashAdActivity activity, Runnable runnable) {
        activity.cancelCallback(runnable);
    }

    @Override
    public void onBackPressed() {
        // Back does not call super. It leaves the splash by moving forward through recycle
        // instead.
        recycle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs first, so launchMode is already 2 when the later stat reports read it.
        checkTaskRoot();

        StatsReporter.getInstance().report(100, 0);
        startTime = System.currentTimeMillis();

        // Must come before any path that can reach recycle, which reads nextIntent.
        readNextIntent();
        setContentView(R.layout.splash_activity_ad_view);
        rootView = findViewById(R.id.splash_ad_root_view);

        // Clears any earlier request before this run's flow starts.
        pendingRecycle = false;
        setSplashImages();

        startSplashLogic();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // needCleanup is false only when checkTaskRoot finished a repeated launcher start. The
        // shared SplashController is then left running.
        if (needCleanup) {
            SplashController.getInstance().release();
        }

        rootView = null;
        if (timeoutHandler != null) {
            // Drops the pending timeout and delayed-recycle posts, so none of them fires after
            // destroy.
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
        // Detaches the listener, so AdManager no longer calls into this destroyed page.
        AdManager.getInstance().setAdCallback((AdCallback) null);
    }


    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 10 is handled. Results for other codes are ignored.
        if(requestCode == 10) {
            // denied becomes true if any ACCESS_FINE_LOCATION entry was not granted. For example,
            // permissions [fine location] with grants [PERMISSION_DENIED] gives true.
            boolean denied = false;
            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        denied = true;
                    }
                }
            }
            // Refused location with LocationChecker enabled opens the city page with key_form 1.
            // Every other outcome opens home. The splash finishes either way.
            if(denied && LocationChecker.isEnabled()){
                ARouter.getInstance().build("/weather/WeatherCityActivity").withInt("key_form", 1).navigation();
            }else {
                ARouter.getInstance().build("/home/HomeActivity").navigation();
            }
            finish();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // A recycle requested by recycleAfterDelay runs here, as soon as the page is in front
        // again.
        if (pendingRecycle == true) {
            recycle();
        }
    }


    public void setupPrivacyLogo() {
        if (logoLayout == null) {
            return;
        }

        // Clearing first keeps repeated initAdViews calls from stacking logos.
        logoLayout.removeAllViews();
        int statusBarHeight = StatusBarHelper.getStatusBarHeight(this);
        ImageView logo = new ImageView(this);
        logo.setImageResource(R.drawable.privacy_logo);
        logo.setScaleType(ImageView.ScaleType.CENTER);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margin subtracts the status bar height. For example, a 120px dimension with a 60px
        // status bar gives a 60px top margin.
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.splash_start_page_privacy_top) - statusBarHeight;
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        logoLayout.addView(logo, params);
    }



    /**
     * 显示app内开屏
     */
    public final void showAppAd() {
        // initAdViews must run first, because logoLayout and the ad containers are looked up only
        // there.
        initAdViews();
        logoLayout.setVisibility(View.VISIBLE);
        // Bumps the persisted show count, for example from 4 to 5, before the load starts.
        int showCount = SplashConfig.getAppAdShowCount() + 1;
        SplashConfig.setAppAdShowCount(showCount);
        // The callback is installed before loadAd, so results reach adListener. onDestroy removes
        // it again.
        AdManager.getInstance().setAdCallback(adListener);
        AdManager.getInstance().loadAd(SplashConfig.getAppAdId());

    }

    /**
     * 显示三方开屏
     */
    public void showThirdAd(final long adRequestTime) {
        thirdAdShown = true;
        initAdViews();
        logoLayout.setVisibility(View.VISIBLE);
        // The third-party ad is loaded into gdtContainer. addThirdAdView later shows ads in
        // ttContainer.
        gdtContainer.setVisibility(View.VISIBLE);

        int showCount = SplashConfig.getThirdAdShowCount() + 1;
        SplashConfig.setThirdAdShowCount(showCount);
        // No reference to the loader is kept. The listener carries adRequestTime for its own
        // timing.
        new ThirdPartyAdLoader(this, gdtContainer, new ThirdAdListener(this, adRequestTime));
    }

    public final void startSplashLogic() {
        final AppConfig config = AppConfig.getInstance();
        // When the EULA is not accepted, a pending privacy prompt uses isDefaultPageEnabled and
        // stamps the show time. Otherwise isDefaultPageEnabledAfterPrivacy decides. If either
        // chooses the default page, the ad flow never starts.
        if (SplashDefLayout.isEulaAccepted() == false) {
            PrivacyChecker.init();
            if (PrivacyChecker.isPrivacyPending()) {
                if (config.isDefaultPageEnabled()) {
                    defaultShown = true;
                    config.setSplashShowTime(System.currentTimeMillis());
                }
            } else {
                if (config.isDefaultPageEnabledAfterPrivacy()) {
                    defaultShown = true;
                }
            }

            if (defaultShown) {
                showDefaultLayout();
                return;
            }
        }
        // Stamps only the first show, while the stored time is still 0. The privacy branch above
        // may already have set it.
        if (AppConfig.getInstance().getSplashShowTime() == 0) {//闪屏页第一次展示时，记录时间
            config.setSplashShowTime(System.currentTimeMillis());
        }

        // Without a connection, the fallback runs and no handler is created. postCallback and
        // cancelCallback then do nothing, and recycleAfterDelay recycles at once.
        if (!ConnectivityHelper.isConnected()) {
            fallbackRunnable.run();
            return;
        }

        // 处理app内广告位获取数据
        AdPreloader.getInstance().preload("700008", 0, 1, null);

        if (isNetworkAvailable()) { // 请求广告

            // The timeout comes from config. For example, 3000 runs timeoutRunnable 3 seconds
            // later unless addThirdAdView cancels it first.
            int timeOut = SplashConfig.getTimeout();
            AppLogger.logInfo("SplashAdActivity", "time out:" + timeOut);

            // The handler is created only on this path, before postCallback, which ignores a null
            // handler.
            timeoutHandler = new ActivityWeakHandler(this);
            postCallback(timeoutRunnable, timeOut);

            AppLogger.logVerbose("SplashAdActivity",
                    Thread.currentThread().getName() + ":" + "SplashAdLogic [splashLogic] start fetchAd");

            SplashStatReporter.report((byte) 1, (byte) 0,
                    (byte) 0, 0, 0, 0,
                    launchMode, loadMode);

            // Cleared so the timings reported for this request do not include a previous run.
            adLoadTime = 0;
            adRequestTime = 0;

            // Any Throwable from the fetch, errors included, turns into the fallback, so the
            // splash does not stall.
            try {
                fetchAd();
            } catch (Throwable e1) {
                // splash中断
                e1.printStackTrace();
                fallbackRunnable.run();
            }

        } else { // 不需要加载广告.

            AppLogger.logDebug("SplashAdActivity", "SplashAdLogic [splashLogic] not need load splash ad");
            fallbackRunnable.run();
        }
        checkTimeoutHandler();

    }


    /**
     * 检查广告状况
     */
    public final void checkTimeoutHandler() {
        if (timeoutHandler == null) {
            return;
        }
    }

    /**
     * 广告请求,判断出的广告平台
     */
    public final void onPlatformResult(int platform) {

        // Both timestamps are taken one after the other, so the reported request duration
        // adRequestTime - currentTime is usually 0 or 1 ms.
        long currentTime = System.currentTimeMillis();
        adRequestTime = System.currentTimeMillis();
        AppLogger.logDebug("SplashAdActivity", "platform " + platform);
        // Platform 3 starts the third-party ad and 1 starts the in-app ad. Any other value, such
        // as 0, runs the fallback.
        switch (platform) {
            case 3:
                //广告请求了多长时间
                SplashStatReporter.report((byte) 2, (byte) 0,
                        (byte) 4, adRequestTime - currentTime,
                        0, 0, launchMode, loadMode);
                // The third-party path receives currentTime as its request start.
                showThirdAd(currentTime);
                break;
            case 1:
                SplashStatReporter.report((byte) 2, (byte) 0,
                        (byte) 2, adRequestTime - currentTime,
                        0, 0, launchMode, loadMode);
                showAppAd();
                break;
            default:
                fallbackRunnable.run();
                break;
        }
    }


    /**
     * 检查activity是否位于任务栈顶
     */
    public final void checkTaskRoot() {
        // As task root this is a normal launch, and launchMode stays 1.
        if (isTaskRoot()) {
            return;
        }

        // Not root but started from the launcher, with no active SplashController, means a
        // repeated launcher start. The page finishes without releasing the controller.
        if (isLauncherIntent() && !SplashController.getInstance().isActive()) {
            needCleanup = false;
            finish();
            return;
        }

        // Every other non-root start is marked as launch mode 2 for the stat reports.
        launchMode = 2;
        return;
    }

    /**
     * 判断是不是正常启动
     */
    public final boolean isLauncherIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }

        // Requires both ACTION_MAIN and CATEGORY_LAUNCHER. A main action alone returns false.
        boolean launcher = Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_LAUNCHER);
        if (!launcher) {
            return false;
        }

        return true;
    }



    /**
     * 加载广告
     */
    public final void fetchAd() {
        long after = System.currentTimeMillis();
        // Logs how many milliseconds passed between onCreate and the fetch.
        AppLogger.logDebug("cm_cn_splash", "begin fetch:" + (after - startTime));
        //platform当前有多个.
        int platform = SplashConfig.getPlatform();
        // Stored so getAdPlatform can report the platform that was chosen.
        adPlatform = platform;
        onPlatformResult(platform);
    }

    public final void postCallback(Runnable runnable, long delayMillis) {
        // Quietly skipped when there is no handler (the offline path) or no runnable.
        if (timeoutHandler == null || runnable == null) {
            return;
        }

        timeoutHandler.postDelayed(runnable, delayMillis);
    }

    public final void logMessage(String msg) {
        // Logging failures are swallowed, so a log call never breaks the splash flow.
        try {
            AppLogger.logDebug("SplashAdActivity", msg);
        } catch (Exception e) {
        }
    }

    public final void cancelCallback(Runnable runnable) {
        if (timeoutHandler == null) {
            return;
        }
        timeoutHandler.removeCallbacks(runnable);
    }

    /**
     * Instance initializers run at construction, so both tasks exist before onCreate uses them.
     */
    public final Runnable timeoutRunnable = new TimeoutTask(this);

    public final Runnable fallbackRunnable = new FallbackTask(this);

    /**
     * 添加开屏广告到对应布局
     */
    public final void addThirdAdView(View ad) {
        // ttContainer is set only by initAdViews, which must already have run.
        ttContainer.setVisibility(View.VISIBLE);
        ttContainer.addView(ad);
        // Cancelling the timeout keeps it from ending the splash while the ad is on screen.
        cancelCallback(timeoutRunnable);
        showThirdAdBottom();

        //广告展示
        SplashStatReporter.report((byte) 9, (byte) 0,
                (byte) 2, 0, System.currentTimeMillis() - adRequestTime,
                0, launchMode, loadMode);
    }

    public final void showThirdAdBottom() {
            if(thirdAdBottom != null) {
                thirdAdBottom.setVisibility(View.VISIBLE);
        }

    }

    public final void recycle() {
        AppLogger.logVerbose("SplashAdActivity", "recycle()");

        // Priority: the saved nextIntent first, otherwise home unless skipHome is set.
        if(nextIntent != null) {
            startActivity(nextIntent);
        } else if (!skipHome) {
            // 进入主页
            Intent intent = getIntent();
            if (null != intent) {
                // 获取跳转数据
                homePageType = intent.getIntExtra("mHomePageType", 0);
            }
            if (homePageType != 0) {
                ARouter.getInstance().build("/home/HomeActivity").withInt("tab_type", homePageType).navigation();
            } else {
                ARouter.getInstance().build("/home/HomeActivity").navigation();
            }
        }

        // Reset before finishing. The page finishes on every path.
        skipHome = false;
        finish();
    }

    public final void recycleAfterDelay() {
        // Without a handler (the offline path) the page recycles immediately.
        final Handler handler = timeoutHandler;
        if (handler == null) {
            recycle();
            return;
        }

        // Marks the recycle as pending, so onResume also completes it if the page returns before
        // the 500 ms post fires.
        pendingRecycle = true;
        handler.postDelayed(new SplashSession(this), 500);
    }



    /**
     * 初始化广告需要用到的view
     */
    public final void initAdViews() {
        // Without a root view the fields keep their previous values.
        if (rootView == null) {
            return;
        }

        thirdAdContainer = (FrameLayout) rootView.findViewById(R.id.splash_third_ad_container);
        gdtContainer = (FrameLayout) rootView.findViewById(R.id.splash_third_gdt);
        ttContainer = (FrameLayout) rootView.findViewById(R.id.splash_third_tt);

        adLayout = (RelativeLayout) rootView.findViewById(R.id.splash_ad_layout);
        adContentView = (RelativeLayout) rootView.findViewById(R.id.splash_ad_content_view);
        appNameLayout = (RelativeLayout) rootView.findViewById(R.id.icon_app_name);

        logoLayout = (RelativeLayout) rootView.findViewById(R.id.splash_logo);

        thirdAdBottom = (LinearLayout) rootView.findViewById(R.id.splash_third_ad_bottom);

        // The logo is placed last, because it needs logoLayout found just above.
        setupPrivacyLogo();
    }

    /**
     * 读取下一跳activity的intent
     */
    public final void readNextIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Only a screen of this app is started, and with no URI grants: another app's intent
            // does not run with this app's identity.
            Intent next = bundle.getParcelable("next_intent");
            // resolveActivity returns null when no activity matches, so such an intent is dropped.
            ComponentName target = next == null ? null : next.resolveActivity(getPackageManager());
            if (target != null && getPackageName().equals(target.getPackageName())
                    && (next.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION)) == 0) {
                nextIntent = next;
            }
        }
    }

    public final boolean shouldSkipSplash() {
        boolean toStedy = false;
        return toStedy;
    }

    public final boolean isNetworkAvailable() {
        // Checks through the application instance rather than this activity.
        if (!NetUtil.isNetworkAvailable(BaseApplication.getInstance())) {
            return false;
        }

        return true;

    }

    public final void setSplashImages() {
        ((ImageView) findViewById(R.id.splash_ad_image_icon)).setImageResource(R.drawable.splash_ad_banner); //开屏广告 图片
        ((ImageView) findViewById(R.id.splash_third_ad_image_icon)).setImageResource(R.drawable.splash_ad_banner);//三方广告 填充图


    }

    public final void showDefaultLayout() {

        // A ViewStub can be inflated only once, so later calls recycle instead of inflating again.
        if (defaultView == null) {
            defaultView = ((ViewStub) findViewById(R.id.splash_def_view_stub)).inflate();

            final WeakReference mWeakReferenceToActivity = new WeakReference<SplashAdActivity>(this);

            SplashView mRootLayout = (SplashView) defaultView.findViewById(R.id.splash_def_layout_root);
            // If the inflated layout lacks the SplashView root, the splash leaves at once.
            if (mRootLayout == null) {
                recycle();
            } else {
                // No callback is attached, and the page is shown with an empty Bundle.
                mRootLayout.setISplashCallback(null);

                Bundle bundle = new Bundle();
                mRootLayout.showSplash(bundle);
            }
        } else {
            recycle();
        }

    }



    /**
     * Keeps the activity in a WeakReference, so delayed posts do not keep a destroyed activity
     * reachable. It is built on the thread that runs startSplashLogic.
     */
    public static class ActivityWeakHandler extends Handler {

        public final WeakReference<Activity> activityRef;

        public ActivityWeakHandler(Activity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            // Returns once the activity has been collected. Messages get no other handling here.
            if (activity == null) {
                return;
            }
        }
    }
}
