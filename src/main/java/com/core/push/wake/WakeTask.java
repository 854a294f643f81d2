package com.core.push.wake;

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
        PermanentService.start(BaseApplication.getAppContext());
    }
}
