/*
 * Sends a custom broadcast action restricted to the app's own package. In any process that calls
 * register(), a single receiver instance forwards each delivery of that action to its listener.
 */
package com.garvafen.aegis.native1.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 主进程启动通知广播
 */

public class MainProcessStartReceiver extends BroadcastReceiver {
    private static final String MAIN_PROCESS_START = "com.ms.android.wycooler.intent.action.MAIN_PROCESS_START";
    public static MainProcessStartReceiver instance;
    public MainProcessStartListener listener;

    /**
     * 发送主进程启动广播
     * @param context context
     */
    public static void sendStartBroadcast(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(MAIN_PROCESS_START);
            // setPackage limits delivery to receivers in this app's own package. Any exception
            // thrown while sending is swallowed, so callers get no failure signal.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onMainProcessStart(context);
        }
    }

    /**
     * 主进程启动监听接口
     */
    public interface MainProcessStartListener {
        void onMainProcessStart(Context context);
    }

    /**
     * 注册主进程启动广播，只注册一次
     * @param context context
     * @param listener listener
     */
    public static synchronized void register(Context context, MainProcessStartListener listener) {
        // The static instance makes registration happen once per process. Later calls return
        // early, and their listener is discarded.
        if (instance != null) {
            return;
        }

        instance = new MainProcessStartReceiver();
        instance.listener = listener;
        IntentFilter filter = new IntentFilter(MAIN_PROCESS_START);
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        context.registerReceiver(instance, filter);
    }
}
