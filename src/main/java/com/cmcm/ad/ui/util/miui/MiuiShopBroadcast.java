/*
 * Receiver that, in the synchronous pre-receive stage, forwards a market app's download-install
 * result broadcast to MiuiInstallManager; other actions are ignored.
 */
package com.cmcm.ad.ui.util.miui;

import android.content.Context;
import android.content.Intent;

import lib.ad.sdk.ui.util.receiver.MiuiInstallManager;

public class MiuiShopBroadcast extends CMBaseReceiver {
    @Override
    public void onPreReceive(Context context, Intent intent) {
        if ("com.xiaomi.market.DOWNLOAD_INSTALL_RESULT".equals(intent.getAction())) {
            // A missing errorCode extra is reported as -1; a missing package name arrives as null.
            int errorCode = intent.getIntExtra("errorCode", -1);
            // 包名
            String packageName = intent.getStringExtra("packageName");
            MiuiInstallManager.getInstance().reportResult(errorCode, packageName);
        }
    }
}
