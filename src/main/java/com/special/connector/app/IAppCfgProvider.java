package com.special.connector.app;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The app's configuration, served at "/app/cfg".
 */
public interface IAppCfgProvider extends IProvider {
    String getAppName(Context context);
}
