/*
 * A JPush DActivity subclass that only adds log lines around creation, new intents and
 * destruction, leaving all behaviour to the superclass.
 */
package com.special.push.jpush;

import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.service.DActivity;

import app.core.util.AppLogger;

public class JpushAliveActivity extends DActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The superclass call runs first so the log line only follows a completed creation.
        super.onCreate(savedInstanceState);
        AppLogger.log("JpushAliveActviity", "JPush activity onCreate==============");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.log("JpushAliveActviity", "JPush Alive activity onDestroy==============");

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLogger.log("JpushAliveActviity", "JPush activity onNewIntent==============");
    }
}
