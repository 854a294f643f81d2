package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

/**
 * Stand-in for the JPush SDK's message receiver: a registration broadcast
 * (JPushInterface.ACTION_REGISTRATION_ID with the id) stores the id and calls onRegister.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String id = intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID);
            context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putString("registration_id", id).commit();
            onRegister(context, id);
        }
    }

    public void onRegister(Context context, String registrationId) {
    }
}
