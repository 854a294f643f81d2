package com.special.base.application;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvafen.aegis.native1.receiver.MainProcessStartReceiver;
import com.special.base.service.PermanentService;

/**
 * The app's Application: holds the process-wide context that static fields and helpers read, and
 * starts ARouter before any screen asks it for a route, then the permanent service with its
 * resident notification, and tells that service's side that the main process started.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ARouter.init(this);
        PermanentService.start(this);
        MainProcessStartReceiver.sendStartBroadcast(this);
    }
}
