package com.alterel.pluginscommonlib;

import android.content.Context;

import com.special.base.application.BaseApplication;

/** The context the ad plug-in runs in: the app's own. */
public class PluginEnv {
    public static Context getContext() {
        return BaseApplication.getAppContext();
    }
}
