/*
 * Background service that runs a junk pre-scan when it gets the START_SCANNING action and stops it
 * on STOP_SCANNING. While scanning it listens for clean-master events and counts progress events.
 * On the fifth it stores the reported garbage size and the current time in ScanStatsStore, then
 * sends STOP_SCANNING to its own onStartCommand to end the scan. The scanning flag stops a second
 * start or stop from registering or removing the scan and listener twice.
 */
package com.special.clean;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.special.base.application.BaseApplication;
import com.special.clean.bean.CleanNoticationBean;

import com.special.junk.util.CleanMasterEvents;
import com.special.junk.util.CleanScanManager;
import com.special.junk.util.ScanStatsStore;
import app.core.util.DebugFlagHolder;

import java.util.concurrent.atomic.AtomicInteger;

public class PreScanService extends Service implements CleanMasterEvents.CleanEventListener {
    /**
     * Progress events received since the current scan began; reset to 0 on every handled start and
     * stop.
     */
    public AtomicInteger scanCount = new AtomicInteger();
    public Context context;
    /**
     * True between a handled START and STOP; onDestroy uses it to stop a scan that is still
     * running.
     */
    public boolean scanning;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugFlagHolder.debug("PreScanService-PreScanService", "onCreate()");
        context = this;
        scanCount.set(0);
        scanning = false;
    }

    @Override
    public void onDestroy() {
        if (scanning) {
            scanning = false;
            CleanScanManager.getInstance().stopScan();
            CleanMasterEvents.getInstance().removeListener(CleanMasterEvents.CleanEventType.TYPE_CLEAN_MASTER, this);
        }
        super.onDestroy();
        DebugFlagHolder.debug("PreScanService-PreScanService", "onDestroy()");
    }

    @Override
    public int onStartCommand(Intent _intent, int flags, int startId) {
        DebugFlagHolder.debug("PreScanService-PreScanService", "onStartCommand(), intent=" + (_intent == null ? "null" : _intent.toString()));
        if (_intent == null) {
            // A null intent, as on a sticky restart, changes no scan state.
            return super.onStartCommand(_intent, flags, startId);
        }
        if ("com.special.clean.START_SCANNING".equals(_intent.getAction())) {
            // A repeated START while already scanning is ignored, so the scan is not started again
            // and the listener is not added twice.
            if (!scanning) {
                scanning = true;
                scanCount.set(0);
                CleanScanManager.getInstance().startScan(context);
                CleanMasterEvents.getInstance().addListener(CleanMasterEvents.CleanEventType.TYPE_CLEAN_MASTER, this);
            }
        } else if ("com.special.clean.STOP_SCANNING".equals(_intent.getAction())) {
            // A STOP when not scanning is ignored, including the extra STOP requests that
            // onMasterEvent can send.
            if (scanning) {
                scanning = false;
                scanCount.set(0);
                CleanScanManager.getInstance().stopScan();
                CleanMasterEvents.getInstance().removeListener(CleanMasterEvents.CleanEventType.TYPE_CLEAN_MASTER, this);
            }
        }
        return super.onStartCommand(_intent, flags, startId);
    }

    @Override
    public void onMasterEvent(CleanMasterEvents.CleanEventType type, Object arg1, Object arg2) {
        if (type == CleanMasterEvents.CleanEventType.TYPE_CLEAN_MASTER) {
            CleanNoticationBean noticationBean = (CleanNoticationBean) arg1;
            // Only beans that report scanning progress are counted; all others are ignored.
            if (noticationBean.isScanning()) {
                long totlesize = noticationBean.getScanedGrabageSize();
                DebugFlagHolder.info("PreScanService-PreScanService", "preclean mCount.get()=" + scanCount.get() + ", totlesize=" + totlesize);
                // 收到足够次数的扫描进度后记录结果并停止预扫描
                if (scanCount.getAndIncrement() >= 4) {
                    ScanStatsStore.getInstance().setTotalSize(totlesize);
                    ScanStatsStore.getInstance().setLastScanTime(System.currentTimeMillis());

                    // Stopping goes through startService with STOP_SCANNING, so the guarded stop
                    // path in onStartCommand runs; if the start is refused, the exception is only
                    // logged and scanning continues.
                    Intent intent = new Intent(BaseApplication.getAppContext(), PreScanService.class);
                    intent.setAction("com.special.clean.STOP_SCANNING");
                    try {
                        BaseApplication.getAppContext().startService(intent);
                        DebugFlagHolder.debug("PreScanService-PreScanService", "prescan finish, stop scan");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
