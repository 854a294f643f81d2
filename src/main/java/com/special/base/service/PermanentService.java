/*
 * Long-running started service that drives a notification-tool module, looked up through ARouter
 * on each use. Creation clears and binds that tool, starts the process keeper, registers a
 * battery-change receiver and runs the service initializer; destruction stops the keeper and
 * unregisters that receiver. Each start command stops the tool's timer and then, by an integer
 * extra, either forwards a notification click (101) or shows the notification (102).
 * foregroundActive records whether the service considers itself in the foreground;
 * updateForeground sets it and stopForegroundMode clears it.
 */
package com.special.base.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.application.BaseApplication;
import com.special.base.receiver.CMBaseReceiver;
import com.special.connector.interfaces.INotificationToolService;

import app.common.base.receiver.BatteryReceiver;
import app.core.common.receiver.ReceiverRegistry;
import app.common.service.process.ProcessKeeper;
import app.common.service.startup.ServiceInitializer;

public class PermanentService extends Service {
    /**
     * Read by stopForegroundMode, so stopForeground is called only while this flag is set.
     */
    public boolean foregroundActive = false;
    public CMBaseReceiver receiver;

    /**
     * Starts the service to show the resident notification (type 102). A process in the background
     * may not start services on Android 8 and later: the refusal is only logged.
     */
    public static void start(Context context) {
        try {
            context.startService(new Intent(context, PermanentService.class).putExtra("cheOnAppUsageChangeExck_type", 102));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initNotificationTool();
        ProcessKeeper.getInstance().start();
        registerBatteryReceiver();
        ServiceInitializer.init();
    }

    /**
     * Enters the foreground when the caller asks or isForegroundAllowed holds; otherwise the flag
     * mirrors whether the tool's notification is showing, and it stays unchanged when no tool is
     * found.
     */
    public void updateForeground(boolean enable, Notification notification, int id) {
        boolean allowed = isForegroundAllowed();
        if (enable || allowed) {
            // With no notification given, an empty one is built on channel the_weather_permanent,
            // because startForeground needs a non-null Notification.
            startForeground(id, (notification == null) ? new NotificationCompat.Builder(BaseApplication.getAppContext(), "the_weather_permanent").build() : notification);
            foregroundActive = true;
        } else {
            INotificationToolService tool = getNotificationTool();
            if (tool != null) {
                foregroundActive = tool.isNotificationShowing();
            }
        }
    }

    /**
     * Kept in a field so that onDestroy can unregister the same instance.
     */
    public final void registerBatteryReceiver() {
        receiver = new BatteryReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.BATTERY_CHANGED");
        ReceiverRegistry.getInstance(getApplicationContext()).register(receiver, filter);
    }

    /**
     * The flag is cleared before stopForeground(true), which also removes the foreground
     * notification.
     */
    public void stopForegroundMode() {
        if (!foregroundActive) {
            return;
        }
        foregroundActive = false;
        stopForeground(true);
    }

    /**
     * Only sets the flag and never calls startForeground, so a later stopForegroundMode still
     * calls stopForeground.
     */
    public void startForegroundMode() {
        foregroundActive = true;
    }

    /**
     * Cancels any existing notification, binds the tool to this service and stops its timer; if no
     * tool is found, all three steps are skipped.
     */
    public final void initNotificationTool() {
        INotificationToolService tool = getNotificationTool();
        if (tool != null) {
            tool.cancelNotification();
            tool.bindService(this);
            tool.stopNotificationTimer();
        }
    }

    public boolean isForegroundAllowed() {
        // 通知栏未展示且 SDK <= 17 时允许设置前台服务
        INotificationToolService tool = getNotificationTool();
        // Example: on SDK 16 with no notification showing this returns true; on SDK 18 or later it
        // is false whatever the tool reports.
        return tool != null && (!tool.isNotificationShowing()) && android.os.Build.VERSION.SDK_INT <= 17;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ProcessKeeper.getInstance().stop();
        unregisterReceivers(receiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The timer is stopped on every start command, including those that return early below.
        INotificationToolService tool = getNotificationTool();
        if (tool != null) {
            tool.stopNotificationTimer();
        }
        // A sticky service is restarted with a null intent; every path returns START_STICKY, so
        // the system recreates the service after killing it.
        if (intent == null) {
            return START_STICKY;
        }
        // Any exception while checking the extras is treated as if the type were missing.
        try {
            if (!intent.hasExtra("cheOnAppUsageChangeExck_type")) {
                return START_STICKY;
            }
        } catch (Exception e) {
            return START_STICKY;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return START_STICKY;
        }
        // A missing type reads as 0 and, like any value other than 101 or 102, does nothing; 101
        // passes the extras on as a notification click, and 102, sent by start, shows the
        // notification.
        int type = bundle.getInt("cheOnAppUsageChangeExck_type", 0);
        if (type == 101) {
            if (tool != null) {
                tool.handleNotificationClick(bundle);
            }
        } else if (type == 102) {
            if (tool != null) {
                tool.showNotification(bundle);
            }
        }
        return START_STICKY;
    }

    public final INotificationToolService getNotificationTool() {
        // Looked up again on every call; every caller checks the result for null before use.
        return (INotificationToolService) ARouter.getInstance().build("/notification/INotificationToolService").navigation();
    }

    /**
     * Skips null entries and swallows any exception from unregister, so a failing unregister
     * cannot crash onDestroy.
     */
    public final void unregisterReceivers(CMBaseReceiver... receivers) {
        for (CMBaseReceiver receiver : receivers) {
            if (receiver != null) {
                try {
                    ReceiverRegistry.getInstance(getApplicationContext()).unregister(receiver);
                } catch (Exception e) {
                }
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding returns no interface.
        return null;
    }

}
