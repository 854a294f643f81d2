package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the JPush SDK's wake receiver: a wake broadcast (ACTION_WAKED, with its int
 * "type") calls onWake with that type.
 */
public class WakedResultReceiver extends BroadcastReceiver {
    public static final String ACTION_WAKED = "cn.jpush.android.intent.WAKED";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_WAKED.equals(intent.getAction())) {
            onWake(intent.getIntExtra("type", 0));
        }
    }

    public void onWake(int type) {
    }
}
