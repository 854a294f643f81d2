/*
 * Base lock-screen activity whose static flags decide when a locker may be launched and whether
 * the next launch is suppressed. startLockerActivity is the entry point. It records the reason,
 * checks the network and per-reason flags, then asks canStartLocker. That check combines a minimum
 * interval since the last lock with sIsLocking and the live instance's state, and on success posts
 * a DelayedLockStarter. Once the activity is created, onCreate refuses a second showing within 3 s
 * of the last destroy. The focus, pause, leave-hint and destroy callbacks update the flags that
 * the next startLockerActivity call reads. Subclasses supply the layout and views through
 * getLayoutId and initViews, both called from onCreate.
 */
package com.special.locker.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.special.widgets.view.AScrollableView;

import base.main.locker.config.LockConfig;
import base.main.locker.config.LockTimeRecorder;
import base.main.locker.state.LockerStateManager;
import base.main.locker.stats.LockStatistics;
import base.main.locker.task.DelayedLockStarter;
import base.main.locker.task.ShowLockerRunnable;
import base.main.locker.utils.LockScreenUtils;
import app.core.stats.report.StatsReporter;
import base.main.system.lock.SystemLockHelper;
import app.core.util.DebugFlagHolder;
import app.core.util.NetUtil;

public abstract class BaseLockActivity extends AppCompatActivity {
    private static final String TAG = "Plugged_locker";

    /**
     * Set in onCreate and cleared in onDestroy. On non-Meizu devices it is also cleared in
     * onUserLeaveHint when lockReason is 300. canStartLocker treats null as no locker in the way.
     */
    public static volatile BaseLockActivity instance;

    /**
     * Cleared by startLockerActivity before each launch, so the first start_type report of that
     * launch carries 1 and later ones carry 2.
     */
    public static boolean sStartTypeReported = false;
    //锁屏类型
    public static int lockReason;
    /**
     * True while the window holds focus. It is cleared on focus loss, on the home key via
     * onUserLeaveHint, and in onDestroy.
     */
    public static volatile boolean sIsLockerShowing = false;
    /**
     * Set by onUserLeaveHint and cleared by onResume. While true, canStartLocker lets a new launch
     * through even though instance is set.
     */
    public boolean mLeftApp = false;
    //窗口是否获得过焦点
    public boolean mWindowHasFocus = false;

    /**
     * Guards against overlapping launches: startLockerActivity sets it through setStartingLocker
     * before posting the delayed start, and canStartLocker refuses while it is true.
     */
    public static volatile boolean sIsLocking = false;
    //是否展示过锁屏
    public static volatile boolean sIsLockerShow = false;
    public static boolean sAllowShowAgain = true;
    /**
     * Stamp written by onDestroy; onCreate finishes at once if it is less than 3000 ms old.
     */
    public static long sLastDestroyTime;

    /**
     * Pending action code, 0 meaning none; the subclass's function icons set 1, 2 or 3. The next
     * reason-300 start after a showing runs it through LockScreenUtils.executeUnlockAction and
     * resets it.
     */
    public static byte sLaterAction = 0;

    //设置正在尝试弹出锁屏
    public static boolean setStartingLocker(boolean isStarting) {
        sIsLocking = isStarting;
        return isStarting;
    }

    //是否能弹出锁屏
    public static boolean canStartLocker() {
        long lastLockTime = LockTimeRecorder.getInstance().getLastLockTime();
        int config = LockConfig.getMinInterval();
        long _time = config;
        // Integer division truncates to whole seconds. Example: with a minimum interval of 30 and
        // a last lock 12 s ago, interval is 12 and the check fails. A negative interval, which
        // means the stored time lies in the future, counts as satisfied.
        long interval = (System.currentTimeMillis() - lastLockTime) / 1000;
        boolean _isIntervalSatisfied = (interval >= _time || interval < 0);
        DebugFlagHolder.log(TAG, "锁屏 [startLockerActivity] 是否符合时间间隔 ：" + _isIntervalSatisfied);
        // The instance clause passes when no locker exists, when the user left it with home, or
        // when it is not currently focused.
        return _isIntervalSatisfied && !sIsLocking && (instance == null || instance.mLeftApp || !sIsLockerShowing);
    }

    /**
     * Posts ShowLockerRunnable after 500 ms on a Handler bound to the calling thread's looper; it
     * is called from onDestroy, so the runnable holds this finishing activity.
     */
    public final void showLockerDelayed() {
        Handler mHandler = new Handler();
        ShowLockerRunnable mDelayedRunnable = new ShowLockerRunnable(this);
        mHandler.postDelayed(mDelayedRunnable, 500);
    }

    /**
     * Reports the creating intent's start type with entrance 1, while onNewIntent uses entrance 2.
     */
    public final void reportLaunch() {
        handleStartIntent(getIntent(), (byte) 1);
        StatsReporter.getInstance().report(103, 1);
    }

    public final void sendTaskToBack() {
        sendBroadcast(new Intent("com.action.tasktoback"));
    }

    /**
     * Layout resource set in onCreate before initViews runs.
     */
    public abstract int getLayoutId();

    /**
     * Called once from onCreate after setContentView, so findViewById works here.
     */
    public abstract void initViews();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Either a locker was already shown and not reset, or the previous instance was destroyed
        // under 3 s ago; in both cases the activity finishes without building its window. instance
        // is still set to this first, and onDestroy clears it.
        if (!sIsLockerShow && (System.currentTimeMillis() - sLastDestroyTime >= 3 * 1000)) {
            LockScreenUtils.setupLockWindow(this, this.getWindow(), false);
            setContentView(getLayoutId());
            initViews();
            reportLaunch();
            sendTaskToBack();
        } else {
            DebugFlagHolder.log(TAG, "[onCreate] 时间间隔小于3s，退出第二次展示");
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sIsLockerShowing = false;
        DebugFlagHolder.log(TAG, "CtwzActivity [onDestroy]  isShowedLockSuccess：" + sIsLockerShowing + "  mWindowHasFocus:" + mWindowHasFocus);
        // Reports whether the window ever gained focus: 10 if it did, 11 if not.
        LockStatistics.report((byte) 7, mWindowHasFocus ? (byte) 10 : (byte) 11);
        instance = null;
        Intent intent = getIntent();
        // The launching intent's reason decides whether sIsLockerShow is reset. The static
        // lockReason, which a later start may already have overwritten, does not.
        int openReason = intent.getIntExtra("extra_open_reason", 0);
        if (openReason == 300) {
            DebugFlagHolder.log(TAG, "[弹出率] 用户解锁5 重置标志为FALSE");
            sIsLockerShow = false;
        }
        // For reason 300, a locker that was actually seen is re-posted 500 ms later, and further
        // showings are disallowed.
        if (lockReason == 300) {
            if (mWindowHasFocus) {
                showLockerDelayed();
            }
            sAllowShowAgain = false;
        }
        // Read by the next onCreate for its 3-second check.
        sLastDestroyTime = System.currentTimeMillis();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugFlagHolder.log(TAG, "[onNewIntent]");
        handleStartIntent(intent, (byte) 2);
        StatsReporter.getInstance().report(103, 2);
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugFlagHolder.log(TAG, "[onPause]  mWindowHasFocus:" + mWindowHasFocus);
        // Only a locker that gained focus counts as shown. Its close time is recorded and
        // sIsLockerShow is set, which makes the next reason-300 start skip.
        if (mWindowHasFocus) {
            DebugFlagHolder.log(TAG, "保存锁屏页面关闭的时间");
            LockTimeRecorder.getInstance().recordCloseTime();
            // A pending icon action leaves sAllowShowAgain as it is.
            if (sLaterAction == 0) {
                sAllowShowAgain = true;
            }
            DebugFlagHolder.log(TAG, "[弹出率] 展示锁屏 重置标志为TRUE");
            sIsLockerShow = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back in front, so canStartLocker no longer treats the instance as left.
        mLeftApp = false;
        DebugFlagHolder.log(TAG, "[onResume] sIsLockerShowing:" + sIsLockerShowing + "  mWindowHasFocus:" + mWindowHasFocus);
    }

    @Override
    public void onUserLeaveHint() {
        mLeftApp = true;
        //点击home键的时候，设置该字段为false
        sIsLockerShowing = false;
        // On Meizu devices the instance stays registered, and the state manager is reset if focus
        // was had. Elsewhere, for reason 300, the static instance is dropped so canStartLocker
        // sees none.
        if ("Meizu".equals(Build.BRAND)) {
            DebugFlagHolder.log(TAG, "[魅族] :");
            if (lockReason == 300) {
                if (mWindowHasFocus) {
                    LockerStateManager.getInstance().resetState();
                }
                sAllowShowAgain = false;
            }
        } else {
            if (lockReason == 300) {
                instance = null;
            }
        }
        super.onUserLeaveHint();
        DebugFlagHolder.log(TAG, "[onUserLeaveHint]1 : mWindowHasFocus :" + mWindowHasFocus + " sIsLockerShowing:" + sIsLockerShowing);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Latched: set on the first focus and never cleared here, so it means the window has
            // had focus at some point.
            mWindowHasFocus = hasFocus;
            sIsLockerShowing = true;
        } else {
            sIsLockerShowing = false;
        }
        DebugFlagHolder.log(TAG, "[onWindowFocusChanged] :" + hasFocus);
    }

    public final void handleStartIntent(Intent intent, byte entrance) {
        if (intent == null) {
            return;
        }
        // A start_type that is absent or 0 means nothing to report. Example: the first delivery
        // after a launch reports (2, type, 1, entrance); a later onNewIntent then reports (2,
        // type, 2, 2).
        byte startType = intent.getByteExtra("start_type", (byte) 0);
        if (startType != 0) {
            LockStatistics.report(
                    (byte) 2,
                    startType,
                    sStartTypeReported ? (byte) 2 : (byte) 1,
                    entrance
            );
            sStartTypeReported = true;
        }
    }

    /**
     * Maps reasons 100, 101 and 300 to statistics codes 14, 13 and 12; any other reason gives 0.
     */
    public static byte reasonToCode(int reason) {
        switch (reason) {
            case 100:
                return 14;
            case 101:
                return 13;
            case 300:
                return 12;
            default:
                return 0;
        }
    }

    /**
     * Synchronized on the class, so concurrent callers check and set sIsLocking one at a time.
     */
    public static synchronized void startLockerActivity(Context context, int reason) {
        LockStatistics.report((byte) 10, reasonToCode(reason));
        // lockReason is stored before the network check, so even a rejected attempt changes what
        // the lifecycle callbacks see.
        lockReason = reason;
        DebugFlagHolder.log(TAG, "锁屏 [startLockerActivity] reason: " + reason);
        // Without a network, a failure code is reported and the method returns before any other
        // flag changes.
        if(!NetUtil.isNetworkAvailable(context)){
            DebugFlagHolder.log(TAG, "锁屏打开失败 ---- 没有网络");
            LockStatistics.report((byte) 11, (byte) 15);
            return;
        }

        if (reason == 300) {
            //系统锁屏
            DebugFlagHolder.log(TAG, "系统锁屏，" + (sIsLockerShow ? "不再弹出锁屏" : "之前没有弹出过锁屏"));
            // A locker was shown since the last reset. This event only clears the flag and, if an
            // icon action is pending, re-enables the system lock and runs that action; no new
            // locker is shown.
            if (sIsLockerShow) {
                DebugFlagHolder.log(TAG, "[弹出率] 用户解锁4 重置标志为FALSE");
                sIsLockerShow = false;
                if (sLaterAction != 0) {
                    SystemLockHelper.setSystemLock(context, true);
                    LockScreenUtils.executeUnlockAction(context, sLaterAction);
                    sLaterAction = 0;
                }
                return;
            }
        } else if (reason == 100) {
            // Reason 100 clears the shown flag and the pending action before the launch check.
            DebugFlagHolder.log(TAG, "[弹出率] 用户解锁3 重置标志为FALSE");
            sIsLockerShow = false;
            sLaterAction = 0;
            sAllowShowAgain = false;
        } else if (reason == 101) {
            sAllowShowAgain = false;
        }

        // sStartTypeReported is reset for the new launch, sIsLocking blocks overlapping calls, and
        // the system lock is turned off. DelayedLockStarter then runs 100 ms later on a Handler,
        // which needs a looper on the calling thread.
        if (canStartLocker()) {
            sStartTypeReported = false;
            setStartingLocker(true);
            SystemLockHelper.setSystemLock(context, false);
            Handler mHandler = new Handler();
            DelayedLockStarter mDelayedLockStarter = new DelayedLockStarter(context, reason);
            mHandler.postDelayed(mDelayedLockStarter, 100);
        } else {
            // Rejected launches are reported with the reason code; for reason 300 the pending
            // action and the shown flag are dropped.
            LockStatistics.report((byte) 11, (byte) 16, reasonToCode(reason));
            DebugFlagHolder.log(TAG, "锁屏 [startLockerActivity] 不符合条件 mActivity：" + instance);
            if (reason == 300) {
                DebugFlagHolder.log(TAG, "[弹出率] 用户解锁2 重置标志为FALSE");
                sLaterAction = 0;
                sIsLockerShow = false;
            }
        }
    }

    /**
     * Inner, non-static listener that finishes the enclosing locker when the scrollable view
     * switches to screen 0; its other callbacks do nothing.
     */
    class ViewSwitchListener implements AScrollableView.OnViewSwitchListener {

        public ViewSwitchListener() {
        }

        @Override
        public void onScreenSelected(int screen) {

        }

        @Override
        public void onScreenChanged(View newScreen, int newScreenIndex) {
            if (newScreenIndex == 0) {
                BaseLockActivity.this.finish();
            }
        }

        @Override
        public void onScrollOffset(float scrollOffset) {

        }

    }
}
