/*
 * Runs the security scan for SecurityMainActivity. onActivityCreated() builds a ScanManager for
 * status display, shows the stored last result, creates the Scanner with its callbacks and a
 * ScanMonitor, and preloads the result service. startScanAsync() runs the scan on a separate
 * ScanContext thread. Coordination goes through waitLock, which guards the notified and scanDone
 * flags, and notifyAll() wakes any waiter. ScanStatus values map to display states 1, 2 or 3, and
 * the last outcome is kept in AppConfig. The state field (1 running, 2 ended) is saved with the
 * instance state, so a page restored after its scan ended skips to a completed safe result.
 */
package com.ex.security;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.connector.result.IResultProvider;
import com.special.connector.result.bean.ResultPageData;

import core.security.scan.ScanContext;
import core.security.scan.ScanListener;
import core.security.scan.ScanMonitor;
import core.security.scan.ScanStatus;
import core.security.scan.Scanner;
import core.security.scan.MonitorCallback;
import core.security.scan.ErrorCallback;
import core.security.scan.ResultCallback;
import core.security.scan.ProgressCallback;
import core.security.scan.StateCallback;
import core.security.scan.ScannerListener;
import core.security.scan.ScanManagerListener;
import core.common.widget.scan.ScanManager;
import app.core.common.config.AppConfig;
import lib.shared.business.navigation.BackPressHandler;

/**
 * 安全扫描页面
 */

public final class SecurityTimeWallFragment extends Fragment {

    /**
     * Set in onCreateView(). finishScan(), resumeScan(), isReady() and markInitialized() return
     * early or do nothing while it is null.
     */
    public SecurityMainActivity activity;
    public View rootView;
    public Scanner scanner;
    public ScanManager scanManager;
    public ScanMonitor monitor;
    public Thread scanThread;
    /**
     * Read and written only while holding lock. While it is true, showStatus() skips display
     * updates. onResume() clears it and onDestroy() sets it.
     */
    public boolean suspended = false; // 是否暂停
    public Object lock = new Object();

    // 消息Handler
    public Handler handler = new ScanListener(this);

    /**
     * scanDone and notified are each set under waitLock just before notifyAll(), giving a thread
     * woken on waitLock a flag to test.
     */
    public boolean scanDone = false;  // 扫描结束标志
    public boolean cancelled = false; // 取消标志

    public boolean notified = false;
    public byte[] waitLock = new byte[0];
    // 当前扫描状态：1 进行中，2 已结束
    public int state = 1;

    // 页面是否从已结束的保存状态中恢复
    public boolean restoredState = false;
    public final String stateKey = "seucurity_current_state";

    // 是否已完成初始化
    public boolean initialized = false;

    /**
     * Static accessors that take the fragment explicitly. Getters return a field, the set methods
     * assign the value and return it, and the rest forward to the instance method of the same
     * name.
     */
    public static SecurityMainActivity getHostActivity(SecurityTimeWallFragment fragment) {
        return fragment.activity;
    }

    public static Scanner getScanner(SecurityTimeWallFragment fragment) {
        return fragment.scanner;
    }

    public static void markInitialized(SecurityTimeWallFragment fragment) {
        fragment.markInitialized();
    }

    public static Handler getHandler(SecurityTimeWallFragment fragment) {
        return fragment.handler;
    }

    public static void signalScanDone(SecurityTimeWallFragment fragment) {
        fragment.signalScanDone();
    }

    public static void showScanResult(SecurityTimeWallFragment fragment) {
        fragment.showScanResult();
    }

    public static void cancelScan(SecurityTimeWallFragment fragment) {
        fragment.cancelScan();
    }

    public static ScanMonitor getMonitor(SecurityTimeWallFragment fragment) {
        return fragment.monitor;
    }

    public static boolean isCancelled(SecurityTimeWallFragment fragment) {
        return fragment.cancelled;
    }

    public static void finishScan(SecurityTimeWallFragment fragment) {
        fragment.finishScan();
    }

    public static boolean isRestoredState(SecurityTimeWallFragment fragment) {
        return fragment.restoredState;
    }

    public static byte[] getWaitLock(SecurityTimeWallFragment fragment) {
        return fragment.waitLock;
    }

    public static boolean isScanDone(SecurityTimeWallFragment fragment) {
        return fragment.scanDone;
    }

    public static boolean isNotified(SecurityTimeWallFragment fragment) {
        return fragment.notified;
    }

    public static int setState(SecurityTimeWallFragment fragment, int state) {
        fragment.state = state;
        return state;
    }

    public static boolean setNotified(SecurityTimeWallFragment fragment, boolean notified) {
        fragment.notified = notified;
        return notified;
    }

    public static boolean setRestoredState(SecurityTimeWallFragment fragment, boolean restoredState) {
        fragment.restoredState = restoredState;
        return restoredState;
    }

    public static void reportScanResult(SecurityTimeWallFragment fragment, boolean notify, boolean safe) {
        fragment.reportScanResult(notify, safe);
    }

    public static void onScanProgress(SecurityTimeWallFragment fragment, ScanProgress progress) {
        fragment.onScanProgress(progress);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // restoreState() runs first, so restoredState is already set when initScanner() calls
        // resumeScan().
        restoreState(savedInstanceState);
        if (!initialized) {
            // initScanManager() must come before applyLastScanStatus(), because reportScanStatus()
            // with notify true calls scanManager.notifyState() directly. The initialized guard
            // stops a repeat call on the same instance from rebuilding the scanner and monitor.
            initScanManager();
            applyLastScanStatus();
            initScanner();
            markInitialized();
            openResultPage();
        }
    }

    /**
     * 调用结果页服务
     */
    public final void openResultPage() {
        // Resolves the result service through ARouter's "/result/service" route. showScanResult()
        // resolves the same route to open the page.
        IResultProvider shareProvider = (IResultProvider) ARouter.getInstance()
                .build("/result/service").navigation();
        shareProvider.preLoadResultService(5);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Casts the host to SecurityMainActivity, so hosting this fragment in any other activity
        // throws ClassCastException here.
        activity = (SecurityMainActivity) getActivity();
        rootView = inflater.inflate(R.layout.security_time_wall_fragment_layout, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown order: destroy the scanner, then suspend so showStatus() stops touching the
        // manager, then release the manager. Finally it marks the scan cancelled and runs
        // releaseScanner(), which wakes any waiter and sets state to 2.
        if (null != scanner) {
            scanner.destroy();
        }
        setSuspended(true);
        if (null != scanManager) {
            scanManager.release();
        }

        cancelled = true;
        releaseScanner();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != monitor) {
            // The monitor is paused only while a scan is running (state 1).
            if (state == 1) {
                monitor.pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setSuspended(false);

        // Posts message 3 after 500 ms on every resume, including each return from another screen.
        handler.sendEmptyMessageDelayed(3, 500);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public final void showStatus(int status) {
        // Holding lock makes the suspended check and updateState() one step with respect to
        // setSuspended(). As a result, no update runs after onDestroy() has suspended the
        // fragment.
        synchronized (lock) {
            if (!suspended && null != scanManager) {
                scanManager.updateState(status);
            }
        }
    }

    public final void setSuspended(boolean b) {
        synchronized (lock) {
            suspended = b;
        }
    }

    /**
     * 开始扫描
     */
    public synchronized void startScanAsync() {
        // Synchronized, so two callers cannot both see no live thread and start two. A call made
        // while the thread is alive does nothing, and a call after it has finished starts a fresh
        // ScanContext.
        if (scanThread == null || !scanThread.isAlive()) {
            scanThread = new ScanContext(this, "SecurityTimeWallFragment_startScanWithWait");
            scanThread.start();
        }
    }

    /**
     * 执行扫描结束操作
     */
    public final void finishScan() {
        if (null == activity) {
            return;
        }

        // stopScanner() wakes any waiter and sets state to 2 before the report. The report then
        // goes through showStatus(), so nothing is displayed while the fragment is suspended.
        stopScanner();

        reportScanResult(false, false);
    }

    /**
     * 执行取消操作
     */
    public final void cancelScan() {
        // Once state is 2 the scan has ended, so a late cancel cannot overwrite the saved result
        // with false.
        if (state == 2) {
            return;
        }

        cancelled = true;
        releaseScanner();

        // Cancel keeps display state 3, saves false as the last status, and is pushed at once
        // through notifyState().
        reportScanStatus(true, ScanStatus.Cancel);
    }

    /**
     * 执行恢复扫描操作
     */
    public final void resumeScan() {
        if (null == scanner || null == activity) {
            return;
        }

        // A stored safe result, or a page that was not restored from an ended state, only clears
        // the scanner's running flag. A restored ended page with no stored safe result is shown as
        // completed and safe at once. That also saves true, sets state 2 and wakes the scan
        // thread.
        if (wasLastScanSafe()) {
            scanner.setRunning(false);
        } else {
            // 从已结束状态恢复时，直接按安全结果展示
            if (restoredState) {
                reportScanResult(true, true);

                scanner.complete();
                state = 2;
                scanner.showCompleted();
                if (monitor != null) {
                    monitor.finish();
                }

                // 释放阻塞的线程
                signalWaiter();
            } else {
                scanner.setRunning(false);
            }
        }
    }

    public boolean wasLastScanSafe() {
        // Defaults to false when the key was never written, so a first run counts as not safe.
        boolean isNormalStatus = AppConfig.getInstance().getBoolean("security_scan_last_status", false);
        return isNormalStatus;
    }

    public void saveLastScanStatus(boolean isNormalStatus) {
        AppConfig.getInstance().putBoolean("security_scan_last_status", isNormalStatus);
    }

    /**
     * 释放Scanner
     */
    public final void releaseScanner() {
        // Wakes any thread blocked on waitLock before stopping the scanner. state becomes 2 even
        // when scanner is null, which turns later cancelScan() calls into no-ops and makes
        // onPause() skip pausing.
        signalWaiter();
        if (null != scanner) {
            scanner.stop();
        }
        state = 2;
    }

    public final boolean isReady() {
        // False once the fragment is detached, so progress arriving afterwards is dropped.
        return null != activity && isAdded();
    }

    public class ScanProgress {
        public float percent;

        public ScanProgress() {
        }

        public ScanProgress(ScanListener handler) {
            this();
        }
    }

    public final void onScanProgress(ScanProgress progress) {
        if (progress == null) {
            return;
        }

        if (!isReady()) {
            return;
        }

        // 更新扫描进度及提示文案
        if (null != scanner) {
            // percent is scaled to a 0–1 fraction. For example, 45 becomes 0.45 with the below-80
            // tip, and 80 becomes 0.8 with the above-80 tip.
            scanner.setProgress(progress.percent / 100.0f);
            if (progress.percent < 80) {
                scanner.setTipText(activity.getResString(R.string.security_timewall_scanning_txt_below_percent80));
            } else {
                scanner.setTipText(activity.getResString(R.string.security_timewall_scanning_txt_above_percent80));
            }
        }
        if (progress.percent >= 100) {
            // 进度达到100%后，延迟100ms发送消息4
            handler.removeMessages(4);
            handler.sendEmptyMessageDelayed(4, 100L);
        }
    }

    public final void stopMonitor() {
        if (null != monitor) {
            monitor.stop();
        }
    }

    public final void stopScanner() {
        releaseScanner();
        if (null != scanner) {
            scanner.stop();
        }
    }

    /**
     * 唤醒扫描线程
     */
    public final void signalWaiter() {
        // 扫描线程未运行，无须执行通知
        if (null == scanThread || !scanThread.isAlive()) {
            return;
        }
        // notified is set under the same monitor before notifyAll(), so a woken waiter sees it
        // true.
        synchronized (waitLock) {
            notified = true;
            waitLock.notifyAll();
        }
    }

    /**
     * 标记扫描结束并唤醒扫描线程
     */
    public final void signalScanDone() {
        // The monitor is stopped while waitLock is still held, so this happens before any woken
        // thread can reacquire the lock and continue.
        synchronized (waitLock) {
            scanDone = true;
            waitLock.notifyAll();
            stopMonitor();
        }
    }

    public final void initScanner() {
        // Needs activity to be set, since it is passed to the Scanner. The monitor is built on
        // scanner.getTarget(), so the scanner must exist first. resumeScan() then picks the
        // starting mode.
        scanner = new Scanner(activity, new ScannerListener(SecurityTimeWallFragment.this));
        scanner.setProgressCallback(new ProgressCallback(SecurityTimeWallFragment.this));
        scanner.setResultCallback(new ResultCallback(SecurityTimeWallFragment.this));
        scanner.setStateCallback(new StateCallback(SecurityTimeWallFragment.this));
        scanner.setErrorCallback(new ErrorCallback(SecurityTimeWallFragment.this));
        monitor = new ScanMonitor(scanner.getTarget());
        monitor.setCallback(new MonitorCallback(SecurityTimeWallFragment.this));
        resumeScan();
    }

    public final void initScanManager() {
        setSuspended(false);
        scanManager = new ScanManager();
        scanManager.setListener(new ScanManagerListener(this));
    }

    public final void markInitialized() {
        if (activity != null) {
            if (!initialized) {
                initialized = true;
            }
        }
    }

    public final void reportScanStatus(boolean notify, ScanStatus status) {
        if (status == null) {
            return;
        }

        // Safe gives display state 2 and saves true. Unknow and Cancel keep 3 and save false. Any
        // other status gives 1 and leaves the saved value untouched.
        int showState = 3;
        switch (status) {
            case Safe:
                showState = 2;
                saveLastScanStatus(true);
                break;

            case Unknow:
            case Cancel:
                saveLastScanStatus(false);
                break;
            default:
                showState = 1;
                break;
        }

        // With notify, the state goes straight to scanManager.notifyState(), which ignores
        // suspended and needs scanManager to be non-null. Otherwise showStatus() applies the lock
        // and the suspended check.
        if (notify) {
            scanManager.notifyState(showState);
        } else {
            showStatus(showState);
        }
    }


    public final void reportScanResult(boolean notify, boolean safe) {
        // Always reports ScanStatus.Safe, so every call saves true and shows display state 2.
        reportScanStatus(notify, ScanStatus.Safe);
    }

    public final void applyLastScanStatus() {
        // A stored true shows state 2 and writes true again. A stored false shows state 3 through
        // Unknow.
        boolean isNormalStatus = wasLastScanSafe();
        if (isNormalStatus) {
            reportScanStatus(true, ScanStatus.Safe);
        } else {
            reportScanStatus(true, ScanStatus.Unknow);
        }
    }

    public final void showScanResult() {
        AppConfig.getInstance().markSecurityScanned();
        ResultPageData pageData = new ResultPageData(getString(R.string.security_scan_title),
                2);
        pageData.setTextPrimary(getString(R.string.security_scan_title));
        pageData.setFrom(109);
        pageData.setBgColor(getResources().getColor(R.color.cm_lite_big_green));
        if (getActivity() instanceof SecurityMainActivity) {
            // When the host is SecurityMainActivity, BackPressHandler applies its comeFrom to the
            // page data before the result activity starts.
            BackPressHandler.applyComeFrom(((SecurityMainActivity)
                    getActivity()).getComeFrom(), pageData);
        }
        IResultProvider shareProvider = (IResultProvider) ARouter.getInstance()
                .build("/result/service").navigation();
        shareProvider.startResultActivity(activity, pageData);
    }

    public final void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A missing key defaults to 1, so only a saved state of 2 sets restoredState. Nothing
            // here ever clears it.
            int state = savedInstanceState.getInt(stateKey, 1);
            if (state == 2) {
                restoredState = true;
            }
        }
    }

    public final void saveState(Bundle outState) {
        if (outState != null) {
            outState.putInt(stateKey, state);
        }
    }
}
