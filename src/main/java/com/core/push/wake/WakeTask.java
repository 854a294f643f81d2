package com.core.push.wake;

import android.content.Context;
import android.content.Intent;

import com.special.base.application.BaseApplication;
import com.special.base.service.PermanentService;

import app.core.util.AppLogger;
import cn.jpush.android.service.WakedResultReceiver;

/**
 * A push wake: the app was woken by another app, so its permanent service is started again and
 * shows the resident notification (type 102).
 */
public class WakeTask implements Runnable {
    private final WakedResultReceiver receiver;
    private final int type;

    public WakeTask(WakedResultReceiver receiver, int type) {
        this.receiver = receiver;
        this.type = type;
    }

    @Override
    public void run() {
        AppLogger.log("WakeTask", "woken by push, type " + type);
        Context context = BaseApplication.getAppContext();
        // A wake in the background may be refused a service start; the refusal is only logged.
        try {
            context.startService(new Intent(context, PermanentService.class).putExtra("cheOnAppUsageChangeExck_type", 102));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
