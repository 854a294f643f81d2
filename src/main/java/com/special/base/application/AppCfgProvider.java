package com.special.base.application;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.special.connector.app.IAppCfgProvider;

/**
 * Serves the app's configuration at "/app/cfg": the name comes from the application's label.
 */
@Route(path = "/app/cfg")
public class AppCfgProvider implements IAppCfgProvider {
    @Override
    public String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    @Override
    public void init(Context context) {
    }
}
