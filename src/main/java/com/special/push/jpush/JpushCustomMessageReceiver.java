/*
 * Receives JPush registration callbacks and logs the registration ID, reading it back from
 * JPushInterface rather than using the passed value.
 */
package com.special.push.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.JPushMessageReceiver;

import app.core.util.AppLogger;

public class JpushCustomMessageReceiver extends JPushMessageReceiver {
    @Override
    public void onRegister(Context context, String registrationId) {
        AppLogger.log("JpushCustomMessageReceiver", "onRegister(), JPushInterface.getRegistrationID(context)="
                + JPushInterface.getRegistrationID(context));
    }
}
