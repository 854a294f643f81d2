/*
 * Receives start commands carrying an "isDebug" boolean extra and copies it into the debug flags
 * of both AppLogger and DebugFlagHolder. It cannot be bound.
 */
package com.special.setting.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.core.util.AppLogger;
import app.core.util.DebugFlagHolder;

/**
 * 监听控制log开关的service
 */

public class LogService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service is driven only by start commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 服务被系统重启时intent可能为null
        if (intent != null) {
            AppLogger.debugEnabled = intent.getBooleanExtra("isDebug", false);
            // Both flags take the same value, so the two switches stay in step. A missing extra
            // turns debugging off.
            DebugFlagHolder.debugEnabled = AppLogger.debugEnabled;
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
