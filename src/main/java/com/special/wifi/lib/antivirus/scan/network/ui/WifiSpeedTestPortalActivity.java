/*
 * Drives a landing screen that shows the current connection (Wi-Fi name, mobile operator, or no
 * connection), grades Wi-Fi signal strength, and sends the user on to a speed test or to
 * ActionRouterActivity. onCreate sizes a central button and two ring views from the screen
 * dimensions. onResume rechecks location permission and calls refreshUi, which reads the network
 * type, starts or stops the LAN device scan and, through checkCurrentNetwork, either requests a
 * speed fetch or grades the RSSI. The shared field wifiState is set by updateWifiState and selects
 * colors, the ring animation and the device-count gate. Listener classes in the portal package
 * reach this state through the static access methods.
 */
package com.special.wifi.lib.antivirus.scan.network.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.SpannableString;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alterel.wifi.R;
import com.special.base.application.BaseApplication;
import com.special.connector.result.IResultProvider;
import com.special.wifi.antivirus.common.ui.IconFontTextView;
import com.special.wifi.antivirus.common.ui.TypefacedButton;
import com.special.wifi.antivirus.common.ui.TypefacedTextView;
import com.special.wifi.common.safe.bridge.KsBaseActivity;
import com.special.wifi.lib.antivirus.view.ScanScreenView;

import app.cloud.config.data.CloudConfig;
import app.main.launch.util.ActivityStarter;
import app.core.stats.report.StatsReporter;
import lib.common.util.DensityUtils;
import app.common.util.DeviceUtils;
import app.main.util.ItemCounter;
import app.core.util.NetUtil;
import android.text.TextUtils;
import app.main.wifi.base.permission.check.core.PermissionChecker;
import app.main.wifi.base.permission.dialog.FunctionPermissionDialog;
import app.main.wifi.base.permission.dialog.PermissionDialog;
import app.main.wifi.base.stat.click.speed.ClickReporter;
import app.main.wifi.base.theme.ThemeColorUtil;
import app.main.wifi.common.dialog.CommonDialog;
import app.main.wifi.common.util.FontUtil;
import app.main.wifi.common.util.IntentHelper;
import app.main.wifi.common.util.PerformanceUtil;
import app.main.wifi.data.WifiSpeedDataManager;
import app.main.wifi.exit.ExitHelper;
import app.main.wifi.scan.network.speed.ScanListener;
import app.main.wifi.scan.network.speed.core.LanDeviceScanner;
import app.core.wifi.lib.antivirus.scan.network.WifiBoostSnapshotHelper;
import base.app.wifi.stats.ScanStats;
import app.main.wifi.scan.network.speed.core.WifiHelper;
import app.main.wifi.scan.network.speed.core.fetch.WifiSpeedFetcher;
import app.main.wifi.scan.network.speed.core.portal.BottomButtonClickListener;
import app.main.wifi.scan.network.speed.core.portal.CancelClickListener;
import app.main.wifi.scan.network.speed.core.portal.ContinueClickListener;
import app.main.wifi.scan.network.speed.core.portal.LocationPermissionCallback;
import app.main.wifi.scan.network.speed.core.portal.PermissionDismissListener;
import app.main.wifi.scan.network.speed.core.portal.PermissionNegativeListener;
import app.main.wifi.scan.network.speed.core.portal.PermissionPositiveListener;
import app.main.wifi.scan.network.speed.core.portal.PortalAnimatorListener;
import app.main.wifi.scan.network.speed.core.portal.PortalConnectivityReceiver;
import app.main.wifi.scan.network.speed.core.portal.PortalDialogDismissListener;
import app.main.wifi.scan.network.speed.core.portal.PortalRefreshCallback;
import app.main.wifi.scan.network.speed.core.portal.PortalSpeedCallback;
import app.main.wifi.scan.network.speed.core.portal.PortalSpeedFetchCallback;
import app.main.wifi.scan.network.speed.core.portal.PortalWifiStateReceiver;
import app.main.wifi.scan.network.speed.core.portal.ResumePermissionCallback;
import app.main.wifi.scan.network.speed.core.portal.RoundButtonClickListener;
import app.main.wifi.scan.network.speed.core.portal.RoundButtonTouchListener;
import app.main.wifi.scan.network.speed.core.portal.SsidClickListener;
import app.main.wifi.scan.network.speed.core.portal.TitleClickListener;
import app.main.wifi.scan.network.speed.report.PortalReporter;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Registered with ARouter under this path, so the screen can be opened by route as well as by an
 * explicit intent.
 */
@Route(path = "/wifi/WifiSpeedTestPortalActivity")
public class WifiSpeedTestPortalActivity extends KsBaseActivity {
    /**
     * enterFrom comes from the "enter_from" extra (0 when absent) and is forwarded to every screen
     * opened from here. networkType caches NetUtil.getNetworkType: refreshUi treats 1 as Wi-Fi, 2,
     * 3 and 4 as mobile, and 0 as no connection.
     */
    public int enterFrom = 0, networkType = 0;
    public ImageView entryButton;
    public ScanScreenView scanView;
    public RelativeLayout circleContainer;
    public TextView ssidNameText, extraInfoText, line1Text, line2Text, boostTitleText;
    public IconFontTextView networkTypeIcon;
    /**
     * Three signal-bar glyphs, recolored by updateSignalLevel according to how many score
     * thresholds the RSSI score reaches.
     */
    public TextView[] wifiCompTexts = null;
    public RingView firstRing, secondRing;
    /**
     * Filled in onCreate: buttonSize is 71% of the screen width and circleSize is three quarters
     * of that, which gives 766 and 574.5 on a 1080-pixel-wide screen.
     */
    public int screenWidth, screenHeight, buttonSize;
    public float circleSize;
    /**
     * Set by updateBoostInfo and passed to the speed test screen as the "need_boost" extra.
     */
    public boolean hasBoostData = false;
    /**
     * Once set, the bad-signal hint stays on even after the signal grades as good. Only the
     * non-Wi-Fi branches of refreshUi reset it.
     */
    public boolean badSignalShown = false;
    /**
     * True only after a Wi-Fi refresh. The no-connection branch of refreshUi does not change it,
     * so there it still reports whether the previous refresh was on Wi-Fi.
     */
    public boolean isWifiMode = false;
    /**
     * Click guard set by roundbtnClick and cleared in onResume, so taps made while a dialog or
     * navigation is pending are dropped.
     */
    public boolean isHandlingClick = false;
    public boolean isSmallScreen = false;
    /**
     * Set when roundbtnClick opens the speed test, so that onPause leaves the LAN scanner running
     * for that screen.
     */
    public boolean navigated = false;
    public boolean isFirstLaunch = false;
    /**
     * updateSignalLevel grades the signal as bad or good only while this is true.
     * updateSignalFromRssi sets it and checkCurrentNetwork clears it.
     */
    public boolean signalCheckActive = false;
    /**
     * The previous grade. It makes updateSignalLevel choose between the upper and lower cloud
     * thresholds when called with isCurrent true.
     */
    public boolean isBadSignal = false;
    /**
     * True on devices PerformanceUtil reports as low-performance. startRingAnimation then leaves
     * the pulse image hidden.
     */
    public boolean shouldHidePulse = false;
    /**
     * Set once the device-count text is shown, so that a good-signal grade does not blank that
     * text.
     */
    public boolean keepSignalHint = false;
    public boolean isResumed = true;
    /**
     * -1 until updateWifiState runs, then 1 for normal or 2 for danger.
     */
    public int wifiState = -1;
    /**
     * Built when the activity is constructed, so it posts to that thread's looper.
     * releaseResources removes everything posted to it.
     */
    public Handler handler = new Handler();
    public Typeface fontTypeface;
    public AnimatorSet animatorSet;
    public WifiManager wifiManager;

    public boolean hasLocationPermission = false;
    public boolean canAnimate = true;

    public PermissionChecker permissionHelper;
    public PermissionDialog permissionDialog;
    /**
     * Reused by getDaysSinceLastTest, which loads lastTestTime (the current time taken at check)
     * and recordedTime (the stored test time) into them.
     */
    public Calendar startCalendar;
    public Calendar endCalendar;
    public long lastTestTime, recordedTime;

    // Score thresholds for lighting the signal bars
    public static final int[] signalLevels = {40, 60, 80};
    public Button connectButton;
    public ImageView pulseImage;
    /**
     * Attached to each AnimatorSet built by buildDangerAnimation and buildNormalAnimation.
     */
    public AnimatorListenerAdapter animationListener = new PortalAnimatorListener(this);

    /**
     * Held strongly here and posted only through WeakRunnable, which keeps the weak reference.
     */
    public RefreshCallback refreshCallback = new PortalRefreshCallback(this);

    public interface RefreshCallback {
        void onRefresh();
    }

    /**
     * Lets refreshUi post a delayed refresh that does not itself keep the callback reachable. run
     * does nothing if the callback has already been collected.
     */
    private static final class WeakRunnable implements Runnable {
        public final WeakReference<RefreshCallback> targetRef;

        public WeakRunnable(RefreshCallback target) {
            targetRef = new WeakReference<>(target);
        }

        @Override
        public void run() {
            RefreshCallback target = targetRef.get();
            if (target != null) {
                target.onRefresh();
            }
        }
    }

    /**
     * Draws a white anti-aliased ring with a hairline stroke (the default stroke width of 0).
     * onCreate makes each view screenWidth wide and 2 × centerY tall, so the ring's center is also
     * the view's default scale pivot, and the scaleX and scaleY animations grow the ring around
     * itself.
     */
    private static class RingView extends View {

        public float centerX;
        public float centerY;
        public float radius;

        public RingView(Context context, float x, float y, float r) {
            super(context);
            this.centerX = x;
            this.centerY = y;
            this.radius = r;
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // A new Paint is built on each draw. The ring's look does not depend on any other
            // state.
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }

    // Accessors used by the listener classes of the portal package
    public static void accessStartRingAnimation(WifiSpeedTestPortalActivity activity) {
        activity.startRingAnimation();
    }

    public static void accessStartAnimatorSet(WifiSpeedTestPortalActivity activity) {
        activity.startAnimatorSet();
    }

    public static BroadcastReceiver accessWifiStateReceiver(WifiSpeedTestPortalActivity activity) {
        return activity.wifiStateReceiver;
    }

    public static boolean accessHasLocationPermission(WifiSpeedTestPortalActivity activity) {
        return activity.hasLocationPermission;
    }

    public static void accessRoundBtnClick(WifiSpeedTestPortalActivity activity) {
        activity.roundbtnClick();
    }

    public static boolean accessShouldHidePulse(WifiSpeedTestPortalActivity activity) {
        return activity.shouldHidePulse;
    }

    public static ImageView accessPulseImage(WifiSpeedTestPortalActivity activity) {
        return activity.pulseImage;
    }

    public static void accessCancelAnimations(WifiSpeedTestPortalActivity activity) {
        activity.cancelAnimations();
    }

    public static int accessEnterFrom(WifiSpeedTestPortalActivity activity) {
        return activity.enterFrom;
    }

    public static boolean accessHasBoostData(WifiSpeedTestPortalActivity activity) {
        return activity.hasBoostData;
    }

    public static boolean accessCanAnimate(WifiSpeedTestPortalActivity activity) {
        return activity.canAnimate;
    }

    public static WifiManager accessWifiManager(WifiSpeedTestPortalActivity activity) {
        return activity.wifiManager;
    }

    public static void accessOpenNextPage(WifiSpeedTestPortalActivity activity) {
        activity.openNextPage();
    }

    public static void accessUpdateSignalFromRssi(WifiSpeedTestPortalActivity activity) {
        activity.updateSignalFromRssi();
    }

    public static void accessPostDeviceCountUpdate(WifiSpeedTestPortalActivity activity) {
        activity.postDeviceCountUpdate();
    }

    public static boolean accessShouldShowDeviceCount(WifiSpeedTestPortalActivity activity) {
        return activity.shouldShowDeviceCount();
    }

    public static TextView accessExtraInfoText(WifiSpeedTestPortalActivity activity) {
        return activity.extraInfoText;
    }

    public static boolean accessIsResumed(WifiSpeedTestPortalActivity activity) {
        return activity.isResumed;
    }

    public static PermissionDialog accessPermissionDialog(WifiSpeedTestPortalActivity activity) {
        return activity.permissionDialog;
    }

    public static void accessRequestLocationPermission(WifiSpeedTestPortalActivity activity) {
        activity.requestLocationPermission();
    }

    public static boolean accessIsFirstLaunch(WifiSpeedTestPortalActivity activity) {
        return activity.isFirstLaunch;
    }

    public static BroadcastReceiver accessConnectivityReceiver(WifiSpeedTestPortalActivity activity) {
        return activity.connectivityReceiver;
    }

    /**
     * Setter accessors return the value they assign, which mirrors the result of an assignment
     * expression.
     */
    public static boolean accessSetHasLocationPermission(WifiSpeedTestPortalActivity activity, boolean value) {
        activity.hasLocationPermission = value;
        return value;
    }

    public static boolean accessSetCanAnimate(WifiSpeedTestPortalActivity activity, boolean value) {
        activity.canAnimate = value;
        return value;
    }

    public static boolean accessSetHandlingClick(WifiSpeedTestPortalActivity activity, boolean value) {
        activity.isHandlingClick = value;
        return value;
    }

    public static void accessSetPublicHintVisible(WifiSpeedTestPortalActivity activity, boolean isPublic) {
        activity.setPublicHintVisible(isPublic);
    }

    public static void accessUpdateWifiState(WifiSpeedTestPortalActivity activity, boolean isDangerous) {
        activity.updateWifiState(isDangerous);
    }

    public static boolean accessSetKeepSignalHint(WifiSpeedTestPortalActivity activity, boolean value) {
        activity.keepSignalHint = value;
        return value;
    }

    public static boolean accessSetFirstLaunch(WifiSpeedTestPortalActivity activity, boolean value) {
        activity.isFirstLaunch = value;
        return value;
    }

    public static void accessShowLocationDialog(WifiSpeedTestPortalActivity activity, boolean show) {
        activity.showLocationDialog(show);
    }

    public static void accessOpenActionRouter(WifiSpeedTestPortalActivity activity, int enterFrom) {
        activity.openActionRouter(enterFrom);
    }

    public static WifiManager accessSetWifiManager(WifiSpeedTestPortalActivity activity, WifiManager manager) {
        activity.wifiManager = manager;
        return manager;
    }

    public static DeviceCountPoller accessSetDeviceCountPoller(WifiSpeedTestPortalActivity activity,
            DeviceCountPoller poller) {
        activity.deviceCountPoller = poller;
        return poller;
    }

    public static void accessUpdateSignalLevel(WifiSpeedTestPortalActivity activity, int rssi, boolean isCurrent) {
        activity.updateSignalLevel(rssi, isCurrent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: readEnterFrom must run before PortalReporter.report so the report
        // carries the real enterFrom, and checkSmallScreen must run before the layout math that
        // reads isSmallScreen.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_scan_activity_wifi_speed_test_portal);
        IntentHelper.handle(getIntent());
        readEnterFrom();
        PortalReporter.report(enterFrom, (byte) 1);
        checkSmallScreen();

        permissionHelper = new PermissionChecker(this);

        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();

        EventBus.getDefault().register(this);

        circleContainer = (RelativeLayout) findViewById(R.id.circle_view);

        scanView = (ScanScreenView) findViewById(R.id.layout_parent);
        // Offsets the scan view by 26 dp vertically, converted to pixels for the current density.
        int scanBtnH = DensityUtils.dp2px(this, 26);
        scanView.setScreenOffset(0, scanBtnH);

        int initResColor = ThemeColorUtil.getNormalColor();
        setStatusBarColor(initResColor);

        ssidNameText = (TypefacedTextView) findViewById(R.id.tv_ssid_name);
        extraInfoText = (TypefacedTextView) findViewById(R.id.tv_extra_info);
        line1Text = (TypefacedTextView) findViewById(R.id.text_line_1);
        line2Text = (TypefacedTextView) findViewById(R.id.text_line_2);
        boostTitleText = (TextView) findViewById(R.id.boost_title);
        networkTypeIcon = (IconFontTextView) findViewById(R.id.network_type_icon);

        dynamicSignalView = findViewById(R.id.dynamic_wifi_signal);

        wifiCompTexts = new TextView[]{
                (TextView) findViewById(R.id.wifi_comp_02),
                (TextView) findViewById(R.id.wifi_comp_03),
                (TextView) findViewById(R.id.wifi_comp_04),
        };
        entryButton = (ImageView) findViewById(R.id.wifi_entry_btn);

        pulseImage = (ImageView) findViewById(R.id.circle1);

        connectButton = (TypefacedButton) findViewById(R.id.roundBtn);

        screenWidth = DensityUtils.getScreenWidth(this);
        screenHeight = DensityUtils.getScreenHeight(this);
        // Worked example for a 1080 × 1920 screen that is not small: buttonSize is (int)(0.71 ×
        // 1080) = 766, circleSize is 574.5, and centerY is 0.415 × 1920 = 796.8. Integer division
        // makes buttonSize / 2 equal 383, so topMargin is (int)(796.8 − 383) = 413.
        buttonSize = (int) (0.71F * screenWidth);
        circleSize = buttonSize * 0.75F;
        float centerY = (isSmallScreen ? 0.35F : 0.415F) * (float) screenHeight;
        int topMargin = (int) (centerY - (float) (buttonSize / 2));

        RelativeLayout.LayoutParams layoutParamsBtn = (RelativeLayout.LayoutParams) entryButton.getLayoutParams();
        layoutParamsBtn.setMargins(0, topMargin, 0, 0);
        layoutParamsBtn.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        entryButton.setLayoutParams(layoutParamsBtn);
        entryButton.getLayoutParams().width = buttonSize;
        entryButton.getLayoutParams().height = buttonSize;
        entryButton.setScaleType(ImageView.ScaleType.CENTER);
        // The drawable has an intrinsic size of circleSize, and ScaleType.CENTER draws it at that
        // size in the middle of the larger buttonSize view.
        entryButton.setImageDrawable(createPulseDrawable((int) circleSize, (int) circleSize));

        // screenWidth / 2 is an integer division done before the float cast. On odd widths the
        // center is therefore rounded down by half a pixel.
        firstRing = new RingView(this, (float) (screenWidth / 2), centerY, circleSize / 2);
        circleContainer.addView(firstRing);
        firstRing.getLayoutParams().width = screenWidth;
        // A height of twice centerY puts the ring's drawn center at the view's vertical center,
        // which is the pivot the scale animations use.
        int maxRingHeight = (int) (centerY * 2.0F);
        firstRing.getLayoutParams().height = maxRingHeight;
        firstRing.setVisibility(View.INVISIBLE);

        secondRing = new RingView(this, (float) (screenWidth / 2), centerY, circleSize / 2);
        circleContainer.addView(secondRing);
        secondRing.getLayoutParams().width = screenWidth;
        secondRing.getLayoutParams().height = maxRingHeight;
        secondRing.setVisibility(View.INVISIBLE);

        ssidContainer = (LinearLayout) findViewById(R.id.layout_ssid_container);
        // The SSID row takes 20% of the screen height on small screens and 12% otherwise.
        ssidContainer.getLayoutParams().height = (int) ((isSmallScreen ? 0.2F : 0.12F) * (float) screenHeight);

        shouldHidePulse = PerformanceUtil.isLowPerformance(this);
        connectButton.setOnTouchListener(new RoundButtonTouchListener(this));

        ssidContainer.setOnClickListener(new SsidClickListener(this));

        connectButton.setOnClickListener(new RoundButtonClickListener(this));
        findViewById(R.id.layout_bottom_btn_container).setOnClickListener(new BottomButtonClickListener(this));
        findViewById(R.id.portal_page_title_layout).setOnClickListener(new TitleClickListener(this));

        redDotText = (TextView) findViewById(R.id.red_dot);
        // Stays true through the first onResume, which clears it only at its end. Listeners that
        // run during that first resume therefore still see it as true.
        isFirstLaunch = true;
        fontTypeface = FontUtil.getTypeface(BaseApplication.getContext(), "MPLUS_1P_THIN.TTF");
        // Preloads the result service now, so it is ready when a later screen needs it.
        openResultService();
    }

    @Override
    public void onBackPressed() {
        // Back goes through exitPage, which picks an exit routine by enterFrom and then finishes.
        exitPage();
    }

    /**
     * EventBus delivers ScanListener events to this method by its onEvent name. Only the "finish"
     * type acts; empty or other types are ignored.
     */
    public void onEvent(ScanListener event) {
        String type = event.getType();
        if (!TextUtils.isEmpty(type)) {
            if ("finish".equals(type)) {
                finish();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown runs after super.onDestroy. It unregisters from EventBus, which onCreate
        // registered.
        releaseResources();
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        if (!navigated) {
            // The LAN scan is stopped when leaving, unless roundbtnClick has just sent the user to
            // the speed test.
            LanDeviceScanner.getInstance().stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any running ring animation is cancelled first, so the refresh below starts from a still
        // state.
        cancelAnimations();
        isResumed = true;
        // Clearing the click guard and navigated here reopens the button after returning from a
        // dialog or another screen.
        isHandlingClick = false;
        navigated = false;
        // Rechecked on every resume, because the permission can change while the screen is in the
        // background.
        hasLocationPermission = permissionHelper.hasPermission(getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION");
        requestLocationOnResume();

        refreshUi();
        if (isFirstLaunch) {
            isFirstLaunch = false;
        }
        // Records the current process id in the shared data manager on each resume.
        WifiSpeedDataManager.getInstance().recordProcessId(Process.myPid());
    }

    /**
     * Handle button clicks, handling network state updates.
     */
    public final void roundbtnClick() {
        ClickReporter.reportPortalClick();
        // The check and set run together under the activity's lock, so only the first of several
        // quick taps gets through. The flag then stays set until onResume or a listener clears it.
        synchronized (this) {
            if (isHandlingClick) {
                return;
            }
            isHandlingClick = true;
        }
        cancelAnimations();

        // The network type is read again. If it differs from the value cached by the last refresh,
        // the screen is rebuilt before deciding where to go.
        int updatedNetworkType = NetUtil.getNetworkType(this);
        if (networkType != updatedNetworkType) {
            refreshUi();
        }

        // With no network at all, the user goes straight to ActionRouterActivity.
        if (!NetUtil.isNetworkAvailable(this)) {
            cancelAnimations();
            openActionRouter(enterFrom);
            return;
        }
        // Any available network that is not mobile (Wi-Fi included) goes to the speed test.
        // navigated keeps the LAN scan alive through the onPause that follows.
        if (!NetUtil.isMobileNetwork(updatedNetworkType)) {
            openNextPage();
            navigated = true;
            return;
        }

        // On mobile data a warning dialog is shown first. enterFrom 603 selects a different title
        // and message pair. What happens next is left to the continue, cancel and dismiss
        // listeners.
        int titleRes;
        int messageRes;
        if (603 == enterFrom) {
            titleRes = R.string.intl_mobile_network_data_usage_wifi_to_3g_title;
            messageRes = R.string.intl_mobile_network_data_usage_wifi_to_3g_subtitle;
        } else {
            titleRes = R.string.intl_mobile_network_data_usage_warning_title;
            messageRes = R.string.intl_mobile_network_data_usage_warning_subtitle;
        }

        CommonDialog mobileAlertDialog = new CommonDialog(this, false);
        mobileAlertDialog.setTitleRes(titleRes);
        mobileAlertDialog.setMessageRes(messageRes);
        mobileAlertDialog.setPositiveButton(getString(R.string.intl_menu_clean_dialog_btn_continue),
                new ContinueClickListener(this, mobileAlertDialog), 1);
        mobileAlertDialog.setNegativeButton(getString(R.string.intl_general_btn_cancel),
                new CancelClickListener(this, mobileAlertDialog), 0);
        mobileAlertDialog.setDismissListener(new PortalDialogDismissListener(this));
        mobileAlertDialog.setCanCancel(true);
        mobileAlertDialog.showDialog();
    }

    /**
     * Unlike cancelAnimations, this removes every listener before cancelling, so animationListener
     * gets no cancel or end callbacks during teardown. It also drops the set, so startAnimatorSet
     * does nothing afterwards.
     */
    public void cancelAnimatorSet() {
        if (animatorSet != null) {
            for (Animator animator : animatorSet.getChildAnimations()) {
                if (animator.isRunning() || animator.isStarted()) {
                    animator.removeAllListeners();
                    animator.cancel();
                }
            }
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    public final void updateSignalFromRssi() {
        // Turns grading on before updateSignalLevel runs. With isCurrent false, the single middle
        // threshold is used (60 by default).
        signalCheckActive = true;
        int signalStrength = 0;
        if (wifiManager != null) {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null) {
                signalStrength = connectionInfo.getRssi();
                // The raw RSSI is passed on, and updateSignalLevel converts it to a score.
                updateSignalLevel(signalStrength, false);
            } else {
                // Without a WifiManager (it is set only through the accessor) or connection info,
                // the state falls back to normal, with no grading.
                updateWifiState(false);
            }
        } else {
            updateWifiState(false);
        }
    }

    public final void checkCurrentNetwork() {
        WifiConfiguration wifiConfig;
        // Grading is reset before each check. Only the Wi-Fi branch with a known configuration
        // turns it back on, through updateSignalFromRssi.
        signalCheckActive = false;
        isBadSignal = false;
        if (NetUtil.isWifi(networkType)) {
            wifiConfig = WifiHelper.getCurrentConfig(this);
            // A null configuration leaves the state and the hint unchanged.
            if (wifiConfig != null) {
                // A security type of 0 sends the SSID, trimmed by WifiHelper, to a speed fetch.
                // Every other type hides the public-network hint, grades the RSSI and starts
                // polling the device count.
                if (WifiHelper.getSecurityType(wifiConfig) == 0) {
                    requestSpeedTest(WifiHelper.trimSsid(wifiConfig.SSID), new PortalSpeedCallback(this));
                } else {
                    setPublicHintVisible(false);
                    updateSignalFromRssi();
                    postDeviceCountUpdate();
                }
            }
        } else {
            // Any network other than Wi-Fi shows the normal state.
            updateWifiState(false);
        }
    }

    public final void requestLocationPermission() {
        // Skips the request while the permission dialog is up, so that a second request does not
        // stack on top of it.
        if (permissionDialog != null && permissionDialog.isDialogShowing()) {
            return;
        }

        permissionHelper.checkPermission(new LocationPermissionCallback(this), "android.permission.ACCESS_FINE_LOCATION");
    }

    public final void checkSmallScreen() {
        float density = DeviceUtils.getDensity(BaseApplication.getAppContext());
        int overallDensity = DeviceUtils.getDensityLevel(this);
        // A screen counts as small only when the density is at most 1.0 and DeviceUtils' density
        // level is at most 2.
        if (density <= 1.0F && overallDensity <= 2) {
            isSmallScreen = true;
        }
    }

    public final void startRingAnimation() {
        if (firstRing == null || secondRing == null || pulseImage == null) {
            return;
        }

        // A fresh set is created on each call. It is only built here; startAnimatorSet starts it.
        animatorSet = new AnimatorSet();
        // The danger state shows both rings with the two-ring timeline. Any other state shows only
        // the first ring with the normal timeline.
        if (wifiState == 2) {
            firstRing.setVisibility(View.VISIBLE);
            secondRing.setVisibility(View.VISIBLE);
            buildDangerAnimation();
        } else {
            firstRing.setVisibility(View.VISIBLE);
            buildNormalAnimation();
        }
        if (!shouldHidePulse) {
            pulseImage.setVisibility(View.VISIBLE);
        }
    }

    public final void buildDangerAnimation() {
        // Keyframe fractions are milliseconds divided by 2000. The first ring holds scale 1 until
        // 767/2000 = 0.3835, then grows to 2 by 1666/2000 = 0.833, while its alpha rises to 0.6
        // and falls back to 0 over the same span.
        float duration = 2000.0F;
        float fraction1 = 1.0F;
        float fraction2 = 1.0F;
        float fraction3 = 2.0F;
        Keyframe keyframe1 = Keyframe.ofFloat(0.0F, fraction1);
        Keyframe keyframe2 = Keyframe.ofFloat(767.0F / duration, fraction2);
        Keyframe keyframe3 = Keyframe.ofFloat(1666.0F / duration, fraction3);
        keyframe2.setInterpolator(new AccelerateInterpolator());
        PropertyValuesHolder pvhScaleX1 = PropertyValuesHolder.ofKeyframe("scaleX", keyframe1, keyframe2, keyframe3);
        PropertyValuesHolder pvhScaleY1 = PropertyValuesHolder.ofKeyframe("scaleY", keyframe1, keyframe2, keyframe3);
        ObjectAnimator firstRingAnimatorX = ObjectAnimator.ofPropertyValuesHolder(this.firstRing, pvhScaleX1).setDuration(2000L);
        ObjectAnimator firstRingAnimatorY = ObjectAnimator.ofPropertyValuesHolder(this.firstRing, pvhScaleY1).setDuration(2000L);
        PropertyValuesHolder pvhAlpha1 = PropertyValuesHolder.ofKeyframe("alpha", Keyframe.ofFloat(0.0F, 0.0F), Keyframe.ofFloat(767.0F / duration, 0.6F), Keyframe.ofFloat(1666.0F / duration, 0.0F));
        ObjectAnimator alphaAnimator1 = ObjectAnimator.ofPropertyValuesHolder(this.firstRing, pvhAlpha1).setDuration(2000L);
        Keyframe keyframe111 = Keyframe.ofFloat(0.0F, fraction1);
        // The second ring lags behind the first: its scale holds until 1100/2000 = 0.55 and
        // reaches 2 at the end, and its alpha peaks at 0.6 at the halfway point.
        Keyframe keyframe222 = Keyframe.ofFloat(1100.0F / duration, 1.0F);
        fraction3 = 2.0F;
        Keyframe keyframe333 = Keyframe.ofFloat(1.0F, fraction3);
        keyframe222.setInterpolator(new AccelerateInterpolator());
        PropertyValuesHolder pvhScaleX2 = PropertyValuesHolder.ofKeyframe("scaleX", keyframe111, keyframe222, keyframe333);
        PropertyValuesHolder pvhScaleY2 = PropertyValuesHolder.ofKeyframe("scaleY", keyframe111, keyframe222, keyframe333);
        ObjectAnimator secondRingAnimatorX = ObjectAnimator.ofPropertyValuesHolder(this.secondRing, pvhScaleX2).setDuration(2000L);
        ObjectAnimator secondRingAnimatorY = ObjectAnimator.ofPropertyValuesHolder(this.secondRing, pvhScaleY2).setDuration(2000L);
        PropertyValuesHolder pvhAlpha2 = PropertyValuesHolder.ofKeyframe("alpha", Keyframe.ofFloat(0.0F, 0.0F), Keyframe.ofFloat(1000.0F / duration, 0.6F), Keyframe.ofFloat(1.0F, 0.0F));
        ObjectAnimator alphaAnimator2 = ObjectAnimator.ofPropertyValuesHolder(this.secondRing, pvhAlpha2).setDuration(2000L);
        PropertyValuesHolder pvhRing = PropertyValuesHolder.ofFloat("alpha", 0.0F, 0.2F);
        // The pulse image fades 0→0.2 over 833 ms, 0.2→0 over 167 ms, 0→0.2 over 167 ms, then
        // 0.2→0 over 833 ms. The four steps add up to the rings' 2000 ms.
        ObjectAnimator ringIn = ObjectAnimator.ofPropertyValuesHolder(this.pulseImage, pvhRing).setDuration(833L);
        ringIn.setInterpolator(new AccelerateInterpolator());
        PropertyValuesHolder pvhRingOut = PropertyValuesHolder.ofFloat("alpha", 0.2F, 0.0F);
        ObjectAnimator ringOut = ObjectAnimator.ofPropertyValuesHolder(this.pulseImage, pvhRingOut).setDuration(167L);
        PropertyValuesHolder pvhPulse = PropertyValuesHolder.ofFloat("alpha", 0.0F, 0.2F);
        ObjectAnimator pulseIn = ObjectAnimator.ofPropertyValuesHolder(this.pulseImage, pvhPulse).setDuration(167L);
        PropertyValuesHolder pvhPulse2 = PropertyValuesHolder.ofFloat("alpha", 0.2F, 0.0F);
        ObjectAnimator pulseOut = ObjectAnimator.ofPropertyValuesHolder(this.pulseImage, pvhPulse2).setDuration(833L);
        pulseOut.setInterpolator(new DecelerateInterpolator());
        this.animatorSet.addListener(animationListener);
        // ringIn starts together with the ring animators. The before calls then chain the
        // remaining three pulse steps after it in order.
        this.animatorSet.play(firstRingAnimatorX).with(firstRingAnimatorY).with(alphaAnimator1).with(secondRingAnimatorX).with(secondRingAnimatorY).with(alphaAnimator2).with(ringIn);
        this.animatorSet.play(ringIn).before(ringOut);
        this.animatorSet.play(ringOut).before(pulseIn);
        this.animatorSet.play(pulseIn).before(pulseOut);
    }

    public final void buildNormalAnimation() {
        // A single-ring timeline of 1666 ms. The scale holds at 1 until 767/1666 ≈ 0.46 and
        // reaches 2 at 1600/1666 ≈ 0.96, while the alpha peaks at full opacity at 0.46.
        float mTime = 1666.0F;
        Keyframe s1 = Keyframe.ofFloat(0.0F, 1.0F);
        Keyframe s2 = Keyframe.ofFloat(767.0F / mTime, 1.0F);
        Keyframe s3 = Keyframe.ofFloat(1600.0F / mTime, 2.0F);
        PropertyValuesHolder pvhScaleYR1 = PropertyValuesHolder.ofKeyframe("scaleY", s1, s2, s3);
        PropertyValuesHolder pvhScaleXR1 = PropertyValuesHolder.ofKeyframe("scaleX", s1, s2, s3);
        ObjectAnimator firstRingAnimatorX = ObjectAnimator.ofPropertyValuesHolder(this.firstRing, pvhScaleXR1).setDuration(1666L);
        ObjectAnimator firstRingAnimatorY = ObjectAnimator.ofPropertyValuesHolder(this.firstRing, pvhScaleYR1).setDuration(1666L);
        PropertyValuesHolder pvhALphaR1 = PropertyValuesHolder.ofKeyframe("alpha",
                Keyframe.ofFloat(0.0F, 0.0F),
                Keyframe.ofFloat(767.0F / mTime, 1.0F),
                Keyframe.ofFloat(1600.0F / mTime, 0.0F));
        ObjectAnimator alphaAnimator1 = ObjectAnimator.ofPropertyValuesHolder(this.firstRing, pvhALphaR1).setDuration(1666L);
        // The pulse alpha accelerates up to 0.2 at 833/1666 = 0.5 and decelerates back to 0 at the
        // end.
        Keyframe k1 = Keyframe.ofFloat(0.0F, 0.0F);
        Keyframe k2 = Keyframe.ofFloat(833.0F / mTime, 0.2F);
        Keyframe k3 = Keyframe.ofFloat(1666.0F / mTime, 0.0F);
        k1.setInterpolator(new AccelerateInterpolator());
        k2.setInterpolator(new DecelerateInterpolator());
        PropertyValuesHolder pvhRing = PropertyValuesHolder.ofKeyframe("alpha", k1, k2, k3);
        ObjectAnimator r1 = ObjectAnimator.ofPropertyValuesHolder(this.pulseImage, pvhRing).setDuration(1666L);
        this.animatorSet.addListener(animationListener);
        // All four run in parallel over the same 1666 ms.
        this.animatorSet.playTogether(firstRingAnimatorX, firstRingAnimatorY, alphaAnimator1, r1);
    }

    /**
     * Cancels the set and its running children but keeps the listeners and the set itself.
     * animationListener is therefore told of the cancel, and startAnimatorSet can start the same
     * set again.
     */
    public final void cancelAnimations() {
        if (animatorSet != null) {
            for (Animator animator : animatorSet.getChildAnimations()) {
                if (animator.isRunning() || animator.isStarted()) {
                    animator.cancel();
                }
            }
            animatorSet.cancel();
        }
    }

    public final void openResultService() {
        // ARouter resolves the provider registered at this path. The result is cast and used
        // directly.
        IResultProvider resultProvider = (IResultProvider) ARouter.getInstance()
                .build("/result/service")
                .navigation();
        resultProvider.preLoadResultService(11);
    }

    public final void readEnterFrom() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields 0. The stats report below runs even when there is no intent.
            enterFrom = intent.getIntExtra("enter_from", 0);
        }
        StatsReporter.getInstance().report(10, enterFrom);
    }

    /**
     * Implemented by callers of requestSpeedTest. It is handed to PortalSpeedFetchCallback
     * together with the network name.
     */
    public interface SpeedTestCallback {
        void onSpeedResult(long speedKbps);

        void onFinished();
    }

    // refresh ui
    public void refreshUi() {
        // Returns early once views have been released or not yet found. releaseResources nulls
        // pulseImage and connectButton, so a refresh after teardown does nothing.
        if (pulseImage == null || connectButton == null || handler == null || dynamicSignalView == null) {
            return;
        }
        int size = (int) circleSize;

        RelativeLayout.LayoutParams layoutParamsRingIn = (RelativeLayout.LayoutParams) pulseImage.getLayoutParams();
        layoutParamsRingIn.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        pulseImage.setLayoutParams(layoutParamsRingIn);

        RelativeLayout.LayoutParams layoutParamsBtn = (RelativeLayout.LayoutParams) connectButton.getLayoutParams();
        layoutParamsBtn.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        connectButton.setLayoutParams(layoutParamsBtn);

        // The pulse image and the round button are both centered and sized to circleSize, matching
        // the drawable drawn on the entry button.
        pulseImage.getLayoutParams().width = size;
        pulseImage.getLayoutParams().height = size;
        connectButton.getLayoutParams().width = size;
        connectButton.getLayoutParams().height = size;

        // Each refresh posts one more delayed callback 600 ms later, through the weak wrapper.
        handler.postDelayed(new WeakRunnable(refreshCallback), 600L);
        updateBoostInfo();
        networkType = NetUtil.getNetworkType(this);
        // The LAN device scan runs only on Wi-Fi (type 1) and is stopped for every other type.
        if (1 == networkType) {
            LanDeviceScanner.getInstance().start();
        } else {
            LanDeviceScanner.getInstance().stop();
        }
        // Runs before the texts below are set. The speed fetch or the signal grade it starts may
        // then update the hint and the colors.
        checkCurrentNetwork();

        // Both views are hidden first. Each branch below shows again only what applies to it.
        dynamicSignalView.setVisibility(View.GONE);
        networkTypeIcon.setVisibility(View.GONE);
        // Bold is the default. Only the unknown-network branch switches line1 back to normal
        // weight.
        line1Text.setTypeface(fontTypeface, Typeface.BOLD);
        switch (networkType) {
            case 2:
            case 3: {
                isWifiMode = false;
                badSignalShown = false;
                ssidNameText.setText(NetUtil.getOperatorName(this, ""));
                line1Text.setText(R.string.mobile_network_type_3g);
                boostTitleText.setText(getString(R.string.intl_wifi_speed_booster_title, getString(R.string.mobile_network_type_3g)));
                line2Text.setText(R.string.intl_wifi_entry_scan);
                networkTypeIcon.setText(R.string.iconfont_cellsignalbars);
                networkTypeIcon.setVisibility(View.VISIBLE);
                break;
            }
            case 4: {
                isWifiMode = false;
                badSignalShown = false;
                ssidNameText.setText(NetUtil.getOperatorName(this, ""));
                line1Text.setText(R.string.mobile_network_type_4g);
                boostTitleText.setText(getString(R.string.intl_wifi_speed_booster_title, getString(R.string.mobile_network_type_4g)));
                line2Text.setText(R.string.intl_wifi_entry_scan);
                networkTypeIcon.setText(R.string.iconfont_cellsignalbars);
                networkTypeIcon.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                isWifiMode = true;
                ssidNameText.setText(WifiHelper.getSsid(BaseApplication.getContext()));
                boostTitleText.setText(getString(R.string.intl_wifi_speed_booster_title, getString(R.string.intl_applock_switch_wifi)));
                line1Text.setText(R.string.intl_applock_switch_wifi);
                line2Text.setText(R.string.intl_wifi_securitycheck_noti_btn);
                dynamicSignalView.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                isWifiMode = false;
                badSignalShown = false;
                ssidNameText.setText("");
                line1Text.setTypeface(fontTypeface, Typeface.NORMAL);
                line1Text.setText(R.string.intl_wifi_landingpage_other_network);
                boostTitleText.setText(getString(R.string.intl_wifi_speed_booster_title, "").trim());
                line2Text.setText(R.string.intl_wifi_securitycheck_noti_btn);
                break;
            }
            // Java matches a case by its label, so type 0 reaches this branch even though it
            // follows default. It is the last branch, so nothing falls past it.
            case 0: {
                ssidNameText.setText("");
                line1Text.setText(R.string.intl_applock_switch_wifi);
                boostTitleText.setText(getString(R.string.intl_wifi_speed_booster_title, getString(R.string.intl_applock_switch_wifi)));
                line2Text.setText(R.string.intl_wifi_securitycheck_noti_btn);
                networkTypeIcon.setText(R.string.iconfont_wifi_stop);
                networkTypeIcon.setVisibility(View.VISIBLE);
                extraInfoText.setVisibility(View.VISIBLE);

                // isWifiMode is not updated in this branch, so it still holds the previous
                // refresh's mode. A user who just lost Wi-Fi sees the disconnect text, anyone else
                // sees the no-Wi-Fi text.
                if (isWifiMode) {
                    extraInfoText.setText(R.string.intl_wifi_landingpage_speedtest_signal_disconnect);
                } else {
                    extraInfoText.setText(R.string.intl_wifi_landingpage_speedtest_no_wifi);
                }
            }
        }
        // Only mobile connections show the last recorded speed result.
        if (NetUtil.isMobileNetwork(networkType)) {
            showSpeedInfo();
        }
    }

    public final void updateBoostInfo() {
        JSONObject json = WifiSpeedDataManager.getInstance().getBoostRecord();
        // Eligible records light the red dot with their "count" and put that count into the
        // subtitle. Otherwise the dot is hidden and a fixed subtitle is shown.
        if (isBoostEligible(this, json)) {
            hasBoostData = true;
            int dataCount = json.optInt("count");
            redDotText.setVisibility(View.VISIBLE);
            redDotText.setText(Integer.toString(dataCount));
            TextView subBoostTextView = (TextView) findViewById(R.id.boost_subtitle);
            subBoostTextView.setText(getString(R.string.intl_wifi_speed_booster_subtitle, dataCount));
        } else {
            hasBoostData = false;
            redDotText.setVisibility(View.GONE);
            TextView subBoostTextView = (TextView) findViewById(R.id.boost_subtitle);
            subBoostTextView.setText(R.string.intl_wifi_speed_up_no_subtitle);
        }
    }

    public final void releaseResources() {
        // Unregisters from EventBus and removes all handler posts, including pending WeakRunnable
        // refreshes, before the view fields are nulled.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        cancelAnimatorSet();
        wifiManager = null;
        connectButton = null;
        entryButton = null;
        pulseImage = null;
        scanView = null;
        circleContainer = null;
        ssidNameText = null;
        line1Text = null;
        line2Text = null;
        boostTitleText = null;
        firstRing = null;
        secondRing = null;
        if (connectivityReceiver != null) {
            // unregisterReceiver throws for a receiver that is not registered. The catch lets
            // teardown go on, and the field is nulled either way.
            try {
                unregisterReceiver(connectivityReceiver);
                connectivityReceiver = null;
            } catch (Exception connectivityError) {
                connectivityReceiver = null;
            }
        }
        if (wifiStateReceiver != null) {
            try {
                unregisterReceiver(wifiStateReceiver);
                wifiStateReceiver = null;
            } catch (Exception wifiError) {
                wifiStateReceiver = null;
            }
        }
    }

    public final boolean shouldShowDeviceCount() {
        // All four conditions must hold: Wi-Fi is connected, the public-network hint is not
        // showing, the bad-signal hint is not showing, and the state is normal (1).
        return networkType == 1 && !WifiSpeedDataManager.getInstance().isPublicWifiShown()
                && !WifiSpeedDataManager.getInstance().isBadSignalShown() && wifiState == 1;
    }

    public final void startAnimatorSet() {
        // Starts whatever set startRingAnimation last built. It does nothing once
        // cancelAnimatorSet has dropped the set.
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    /**
     * Runs on the UI thread through extraInfoText.post. It shows the LAN device count only when
     * more than one device is found, and reposts itself every 500 ms while the count is allowed
     * and the scanner is running. When it stops, it clears the field, so postDeviceCountUpdate can
     * start a new loop.
     */
    private class DeviceCountPoller implements Runnable {

        public DeviceCountPoller() {
        }

        @Override
        public void run() {
            boolean showCount;
            boolean shouldContinue;
            int deviceCount;

            showCount = shouldShowDeviceCount();
            shouldContinue = showCount && LanDeviceScanner.getInstance().isRunning();
            deviceCount = LanDeviceScanner.getInstance().getDeviceCount();
            // A count of 0 or 1 leaves the hint as it is, but polling still goes on if
            // shouldContinue is true.
            if (deviceCount > 1 && showCount) {
                extraInfoText.setVisibility(View.VISIBLE);
                extraInfoText.setText(getString(R.string.intl_wifi_landingpage_speedtest_device, deviceCount));
                keepSignalHint = true;
            }
            if (shouldContinue) {
                extraInfoText.postDelayed(this, 500);
            } else {
                deviceCountPoller = null;
            }
        }
    }

    /**
     * Non-null while a poll loop is pending. postDeviceCountUpdate uses it to avoid starting a
     * second loop.
     */
    public DeviceCountPoller deviceCountPoller = null;

    public final void postDeviceCountUpdate() {
        if (deviceCountPoller != null) {
            return;
        }
        // No loop starts unless shouldShowDeviceCount passes at the moment of the call.
        if (shouldShowDeviceCount()) {
            deviceCountPoller = new DeviceCountPoller();
            extraInfoText.post(deviceCountPoller);
        }
    }

    public final void updateSignalLevel(int rssi, boolean isCurrent) {
        int barCount;
        // Converts the RSSI to a score on a 100-level scale, which is then compared with
        // signalLevels.
        int rssiScore = WifiHelper.calculateSignalLevel(rssi, 100);
        int signalCount = signalLevels.length;
        barCount = 1;
        // Bars start at 1 and gain one for each threshold reached in order. A score of 85 passes
        // 40, 60 and 80 and gives 4 bars, 65 gives 3, and 30 gives 1.
        for (int i = 0; i < signalCount && rssiScore >= signalLevels[i]; i++) {
            barCount = i == signalCount - 1 ? signalCount + 1 : barCount + 1;
        }
        for (int compIndex = 0; compIndex < wifiCompTexts.length; compIndex++) {
            // A glyph is lit when barCount exceeds its index plus one. With 3 bars, glyphs 0 and 1
            // are lit and glyph 2 is dim; with 1 bar, none are lit.
            int colorRes = barCount > (compIndex + 1) ? R.color.gen_txt_desc_white : R.color.color_33ffffff;
            wifiCompTexts[compIndex].setTextColor(getResources().getColor(colorRes));
        }
        if (signalCheckActive) {
            // With isCurrent false, a single threshold applies (default 60). With isCurrent true,
            // the threshold has hysteresis: a signal already graded bad must reach 70 to recover,
            // and a good signal must drop below 50 to turn bad. For example, a score of 65 stays
            // bad if it was bad and stays good if it was good.
            int threshold = isCurrent ? (isBadSignal ? CloudConfig.getIntValue(9, "wifi", "wifi_speed_test_portal_bad_signal_upper_criteria", 70) : CloudConfig.getIntValue(9, "wifi", "wifi_speed_test_portal_bad_signal_lower_criteria", 50)) : CloudConfig.getIntValue(9, "wifi", "wifi_speed_test_portal_bad_signal_criteria", 60);
            isBadSignal = rssiScore < threshold;
            updateWifiState(isBadSignal);
            if(isBadSignal){
                badSignalShown = true;
                extraInfoText.setVisibility(View.VISIBLE);
                extraInfoText.setText(R.string.intl_wifi_landingpage_speedtest_signal_des);
                WifiSpeedDataManager.getInstance().setBadSignalShown(true);
            }else{
                // After a bad grade, the bad-signal hint and its stored flag stay on even when the
                // signal recovers, until refreshUi resets badSignalShown.
                if(badSignalShown){
                    extraInfoText.setVisibility(View.VISIBLE);
                    extraInfoText.setText(R.string.intl_wifi_landingpage_speedtest_signal_des);
                    WifiSpeedDataManager.getInstance().setBadSignalShown(true);
                }else{
                    // The hint is blanked only when it is not showing the device count. The stored
                    // flag is cleared in both cases.
                    if(!keepSignalHint){
                        extraInfoText.setVisibility(View.INVISIBLE);
                        extraInfoText.setText("");
                    }
                    WifiSpeedDataManager.getInstance().setBadSignalShown(false);
                }
            }
        }
    }

    public final void showLocationDialog(final boolean show) {
        // Builds the function-permission dialog with type 13 and fills the content format with two
        // fixed literal strings. The show flag is passed only to the negative-button listener.
        permissionDialog = new FunctionPermissionDialog(this, 13);
        permissionDialog.setTitleRes(R.string.permission_dialog_title_for_permission_function);
        String snippet = getResources().getString(R.string.function_dialog_content_for_permission);
        permissionDialog.setContent(String.format(snippet, "WIFI安全", "定位"));
        permissionDialog.setPositiveText(R.string.permission_dialog_button_see);
        permissionDialog.setNegativeText(R.string.permission_dialog_button_cannot_use);
        permissionDialog.setListener(new PermissionPositiveListener(this));
        // Both the positive and the dismiss handlers are passed to setListener, in that order.
        permissionDialog.setListener(new PermissionDismissListener(this));
        permissionDialog.setNegativeListener(new PermissionNegativeListener(this, show));
        permissionDialog.show();
    }

    public final void openNextPage() {

        cancelAnimations();
        Intent intent = null;
        // A live network opens the speed test screen by class name, carrying enterFrom and the
        // boost flag. Without a network the user goes to ActionRouterActivity with enterFrom only.
        if (NetUtil.isNetworkAvailable(this)) {
            intent = new Intent().setClassName(this, "com.special.wifi.lib.antivirus.scan.network.ui.WifiSpeedTestActivity");
            intent.putExtra("enter_from", enterFrom);
            intent.putExtra("need_boost", hasBoostData);
        } else {
            intent = new Intent(this, ActionRouterActivity.class);
            intent.putExtra("enter_from", enterFrom);
        }
        // NEW_TASK is added on both paths before the shared starter launches the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityStarter.start((Context) this, intent);

    }

    public final void exitPage() {
        cancelAnimations();
        // enterFrom 1 and 2 each have their own exit routine, and every other value uses the
        // default one. All three branches finish the activity.
        if (enterFrom == 1) {
            ExitHelper.handleExit(this);
            finish();
        } else if (enterFrom == 2) {
            ExitHelper.handleSecondEntryExit();
            finish();
        } else {
            ExitHelper.handleDefaultExit();
            finish();
        }
    }

    public final int getDaysSinceLastTest() {
        // Returns -1 when the calendars are missing. Otherwise it relies on lastTestTime and
        // recordedTime, which shouldShowSpeedBoost sets, so it must be called after that method.
        if (startCalendar == null || endCalendar == null) {
            return -1;
        }
        startCalendar.setTimeInMillis(lastTestTime);
        endCalendar.setTimeInMillis(recordedTime);
        return ItemCounter.daysBetween(endCalendar, startCalendar);
    }

    public final void showSpeedInfo() {
        long timestamp;
        long speedKbps;
        JSONObject recentSpeed = ScanStats.getInstance().getLastRecord();
        if (recentSpeed != null) {
            // optLong reads missing keys as 0. A record without "speed" therefore fails
            // shouldShowSpeedBoost and the hint is hidden.
            speedKbps = recentSpeed.optLong("speed");
            timestamp = recentSpeed.optLong("time");
            if (shouldShowSpeedBoost(speedKbps, timestamp)) {
                showSpeedResult(speedKbps);
            }else{
                extraInfoText.setVisibility(View.INVISIBLE);
            }
        }else{
            extraInfoText.setVisibility(View.INVISIBLE);
        }
    }

    public final void requestLocationOnResume() {
        // Same guard as requestLocationPermission, but the result goes to the callback used on
        // resume.
        if (permissionDialog != null && permissionDialog.isDialogShowing()) {
            return;
        }

        permissionHelper.checkPermission(new ResumePermissionCallback(this), "android.permission.ACCESS_FINE_LOCATION");
    }

    public View dynamicSignalView;
    public TextView redDotText;

    public LinearLayout ssidContainer;

    /**
     * Both receivers are created with the activity. releaseResources unregisters them and nulls
     * them.
     */
    public BroadcastReceiver connectivityReceiver = new PortalConnectivityReceiver(this);

    public BroadcastReceiver wifiStateReceiver = new PortalWifiStateReceiver(this);

    public static boolean isBoostEligible(Context context, JSONObject json) {
        // Eligibility requires all of the following: a record exists, the network is up, the boost
        // snapshot is enabled, the record is younger than the valid duration, its count exceeds
        // the minimum, and its improvement is positive. optInt and optLong read missing keys as 0,
        // so a record without "improve_percent" is never eligible.
        return json != null && NetUtil.isNetworkAvailable(context) && WifiBoostSnapshotHelper.isEnabled()
                && System.currentTimeMillis() - json.optLong("time") < WifiBoostSnapshotHelper.getValidDuration()
                && json.optInt("count") > WifiBoostSnapshotHelper.getMinCount()
                && json.optInt("improve_percent") > 0;
    }

    public final int getThemeColor(int wifiState) {
        int resColor;

        // Only state 1 gets the normal color. State 2 and any other value, including the initial
        // -1, get the danger color.
        if (wifiState == 2) {
            resColor = ThemeColorUtil.getDangerColor();
        } else if (wifiState == 1) {
            resColor = ThemeColorUtil.getNormalColor();
        } else {
            resColor = ThemeColorUtil.getDangerColor();
        }

        return resColor;
    }

    public final int getBackgroundDrawableRes(int wifiState) {
        int resId;

        // Uses the same mapping as getThemeColor: the normal background only for state 1, the
        // danger background otherwise.
        if (wifiState == 2) {
            resId = R.drawable.wifi_scan_help_danger_whole_bg_color;
        } else if (wifiState == 1) {
            resId = R.drawable.wifi_scan_help_whole_bg_color;
        } else {
            resId = R.drawable.wifi_scan_help_danger_whole_bg_color;
        }

        return resId;
    }

    /**
     * ARGB white at alpha 0x14 (about 8%) fading to alpha 0x33 (20%), used for the oval behind the
     * entry button.
     */
    public int[] gradientColors = new int[]{0x14FFFFFF, 0x33FFFFFF};

    /**
     * An oval filled with a top-to-bottom gradient and a 1-pixel half-transparent light grey
     * border. setSize fixes its intrinsic size, which ScaleType.CENTER honors.
     */
    public final GradientDrawable createPulseDrawable(int w, int h) {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setUseLevel(false);
        gradientDrawable.setStroke(1, 0x80E4E4E4);
        gradientDrawable.setSize(w, h);
        return gradientDrawable;
    }

    public final void openActionRouter(int enterFrom) {
        // Used when no network is available, carrying the caller's enterFrom and launched as a new
        // task.
        Intent intent = new Intent(this, ActionRouterActivity.class);
        intent.putExtra("enter_from", enterFrom);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityStarter.start(this, intent);
    }

    public final boolean shouldShowSpeedBoost(long maxSpeed, long testTime) {
        // Storing both times here is a side effect that getDaysSinceLastTest and showSpeedResult
        // depend on.
        lastTestTime = System.currentTimeMillis();
        recordedTime  = testTime;

        // A zero speed or a test time later than now rules the result out before the cloud flag is
        // read.
        if (maxSpeed == 0) {
            return false;
        }
        if (lastTestTime < recordedTime) {
            return false;
        }
        // The cloud flag defaults to true. The age check allows a day count of 7 and rejects 8.
        return CloudConfig.getBooleanValue(9, "wifi", "wifi_speed_test_mobile_max_speed", true) && getDaysSinceLastTest() <= 7L;
    }

    @SuppressLint("StringFormatMatches")
    public final void showSpeedResult(long speedInBytesPerSecond) {
        // The byte rate is multiplied by 8 before WifiHelper.SpeedValue picks a unit and value.
        WifiHelper.SpeedValue speedDetail = new WifiHelper.SpeedValue((speedInBytesPerSecond * 8));
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        // The value is parsed with the default locale and reformatted to two decimals, rounding
        // half up: "3.456" becomes "3.46" and "7.5" becomes "7.50". If parsing fails, the original
        // formatted string is kept.
        String decimalString = speedDetail.formatValue(speedDetail.getUnit().contains("M"));
        try {
            Number number = NumberFormat.getInstance(Locale.getDefault()).parse(decimalString);
            double value = number.doubleValue();
            decimalString = decimalFormat.format(value);
        } catch (Exception ignored) {
        }
        SpannableString speedSpannable = new SpannableString(decimalString + " " + speedDetail.getUnit());
        String formattedSummary;
        int dayDifference = getDaysSinceLastTest();
        // A day difference of 0 selects the "today" wording. Any other value, including -1, uses
        // the general string with the count.
        if (dayDifference == 0) {
            formattedSummary = getString(R.string.intl_wifi_landingpage_speedtest_hightspeed_today, dayDifference, speedSpannable);
        } else {
            formattedSummary = getString(R.string.intl_wifi_landingpage_speedtest_hightspeed, dayDifference, speedSpannable);
        }
        extraInfoText.setText(formattedSummary);
        extraInfoText.setVisibility(View.VISIBLE);
    }

    /**
     * wifiState also drives the two-ring animation in startRingAnimation and the device-count
     * gate in shouldShowDeviceCount.
     */
    public final void updateWifiState(boolean isDangerous) {
        // The boolean maps to 2 (danger) or 1 (normal). startRingAnimation and
        // shouldShowDeviceCount read this value later.
        wifiState = isDangerous ? 2 : 1;
        if (wifiState == 2) {
            connectButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.wifi_scan_entry_push_btn_danger_bg));
        } else {
            connectButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.wifi_scan_entry_push_btn_bg));
        }
        // The status bar color and the page background are derived from the same state, so they
        // stay in step with the button background.
        setStatusBarColor(getThemeColor(wifiState));
        scanView.setBackgroundDrawable(getResources().getDrawable(getBackgroundDrawableRes(wifiState)));
    }

    public final void setPublicHintVisible(boolean isPublic) {
        // The flag is stored before the view changes. shouldShowDeviceCount reads it back, so
        // while the public-network hint is showing, device-count polling does not start.
        WifiSpeedDataManager.getInstance().setPublicWifiShown(isPublic);
        if (isPublic) {
            extraInfoText.setText(R.string.intl_wifi_landingpage_speedtest_public);
            extraInfoText.setVisibility(View.VISIBLE);
        } else {
            extraInfoText.setVisibility(View.INVISIBLE);
        }
    }

    public final void requestSpeedTest(final String apName, final SpeedTestCallback callback) {
        // The network name and the caller's callback are wrapped in PortalSpeedFetchCallback,
        // which receives the result from the shared fetcher.
        WifiSpeedFetcher.getInstance().fetch(new PortalSpeedFetchCallback(this, apName, callback));
    }
}
