/*
 * Activity that, when created, shows only a cancelable dialog asking the user to choose another
 * WiFi network, with a confirm button and a cancel button. The cancel button, the confirm button
 * and dismissal each go to their own listener object built with this activity; the cancel listener
 * also receives the dialog. No layout is set, so the dialog is all that appears.
 */
package com.special.wifi.lib.antivirus.scan.network.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alterel.wifi.R;

import module.base.wifi.framework.dialog.common.ChooseDialog;
import module.base.wifi.framework.dialog.common.CommonDialog;
import module.base.wifi.antivirus.scan.boost.network.listener.ChooseOtherListener;
import module.base.wifi.antivirus.scan.boost.network.listener.DialogClickListener;
import module.base.wifi.antivirus.scan.boost.network.listener.DismissListener;

public class ActionRouterActivity extends Activity {

    public void showChooseDialog(Context context) {

        int scan_wifi_otherwifi_btn = R.string.scan_wifi_choose_other_btn;
        int scan_wifi_otherwifi_title = R.string.scan_wifi_choose_other;
        CommonDialog dialog = new ChooseDialog(context, 1);
        dialog.setTitle(scan_wifi_otherwifi_title);
        dialog.setPositiveText(scan_wifi_otherwifi_btn);
        dialog.setNegativeText(R.string.intl_general_btn_cancel);
        dialog.setNegativeListener(new DialogClickListener(this, dialog));
        dialog.setPositiveListener(new ChooseOtherListener(this));
        dialog.setDismissListener(new DismissListener(this));
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showChooseDialog(this);
    }

}
