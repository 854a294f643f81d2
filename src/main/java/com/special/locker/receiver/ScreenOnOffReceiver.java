/*
 * Tracks screen on/off, unlock, power disconnect and battery broadcasts. When a host condition
 * holds, it also accepts three custom actions, which it maps onto the system ones. Screen events
 * are de-duplicated against screenOn and turned into runnables posted to the main-thread handler;
 * screen-off runs after a configured delay. Battery broadcasts go to TaskRunner's handler as a
 * BatteryChangedRunnable, and processBatteryChange then validates and de-duplicates the extras,
 * posting a PluggedRunnable when the plug value changes. Nothing is received until
 * registerScreenReceiver is called.
 */
package com.special.locker.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;

import com.special.base.receiver.CMBaseReceiver;

import base.main.locker.config.LockConfig;
import lib.common.locker.receiver.BatteryChangedRunnable;
import lib.common.locker.receiver.PluggedRunnable;
import lib.common.locker.receiver.ScreenOffRunnable;
import lib.common.locker.receiver.ScreenOnRunnable;
import lib.common.locker.receiver.UserPresentRunnable;
import base.main.locker.utils.LockScreenUtils;
import lib.common.safety.host.HostAppChecker;
import com.core.thread.pool.TaskRunner;
import app.core.util.DebugFlagHolder;

/**
 * 屏幕亮灭、解锁与电池状态广播处理
 */
public class ScreenOnOffReceiver extends CMBaseReceiver {
    // 是否亮屏
    public boolean screenOn;

    /**
     * Screen, unlock and plug runnables run on the main thread through this handler.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set true only by onPlugStateChanged; set false by a power-disconnect broadcast or an unplug
     * event.
     */
    public boolean plugged = false;
    /**
     * -100 means no valid battery broadcast has been seen yet, so the first one only records
     * state.
     */
    public int lastPlugged = -100;
    public int lastLevel = -100;
    public int lastStatus = -100;

    public void registerScreenReceiver(Context context) {
        // A null context registers nothing.
        if (context != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);

            // The custom actions are listened for only when at least one of these three checks
            // passes.
            if(LockScreenUtils.shouldListenHostActions() || LockScreenUtils.canListenHostActions() || HostAppChecker.isHostApp()) {
                filter.addAction("ACTION_ALTEREL_SCREEN_ON");
                filter.addAction("ACTION_ALTEREL_SCREEN_OFF");
                filter.addAction("ACTION_ALTEREL_USER_PRESENT");
            }

            // The priority only orders receivers of ordered broadcasts.
            filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                // If PowerManager is unavailable, screenOn keeps its default of false.
                screenOn = pm.isScreenOn();
            }
            // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state
            // straight away.
            context.registerReceiver(this, filter);
        }
    }

    @Override
    public void onPreReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // 将自定义action转换为系统action
        if (TextUtils.equals("ACTION_ALTEREL_SCREEN_ON", action)) {
            // Mapping happens before de-duplication, so custom and system broadcasts share
            // screenOn; a custom SCREEN_ON that arrives after a system SCREEN_ON is dropped.
            action = Intent.ACTION_SCREEN_ON;
        } else if (TextUtils.equals("ACTION_ALTEREL_SCREEN_OFF", action)) {
            action = Intent.ACTION_SCREEN_OFF;
        } else if (TextUtils.equals("ACTION_ALTEREL_USER_PRESENT", action)) {
            action = Intent.ACTION_USER_PRESENT;
        }

        // screenOn is taken from the power state at registration, so only repeated broadcasts are dropped.
        boolean screen = false;
        if (TextUtils.equals(Intent.ACTION_SCREEN_ON, action)) {
            screen = true;
        } else if (TextUtils.equals(Intent.ACTION_SCREEN_OFF, action)) {
            screen = false;
        } else {
            if (TextUtils.equals(Intent.ACTION_USER_PRESENT, action)) { // 用户解锁
                // 收到解锁屏幕的事件
                DebugFlagHolder.log("Plugged_locker", "收到解锁屏幕的事件");
                // Unlock events are not de-duplicated; every one posts a runnable.
                handler.post(new UserPresentRunnable(ScreenOnOffReceiver.this));
                return;
            } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
                // 拔电
                plugged = false;
                // Only clears the flag; unlike onPlugStateChanged(false), it sends no event.
                return;
            } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                dispatchBatteryEvent(intent);
            }
            return;
        }
        if (screen == screenOn) { // 重复广播, 无须处理
            return;
        }
        // 根据亮屏或灭屏分别处理
        screenOn = screen;
        if (Intent.ACTION_SCREEN_ON.equals(action)) { // 屏幕亮起
            handler.post(new ScreenOnRunnable(ScreenOnOffReceiver.this));
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 屏幕熄灭
            // The screen-off work waits for the delay from LockConfig; screen-on work is posted
            // immediately.
            handler.postDelayed(new ScreenOffRunnable(ScreenOnOffReceiver.this), LockConfig.getScreenOffDelay());
        }
    }

    public final void dispatchBatteryEvent(final Intent intent) {
        // Battery parsing runs on TaskRunner's handler rather than on the main-thread handler used
        // for the screen runnables.
        TaskRunner.getHandler().post(new BatteryChangedRunnable(ScreenOnOffReceiver.this, intent));
    }

    // 处理电池状态变化
    public final void processBatteryChange(Intent intent) {
        int battery_level;
        int plugged;
        int status;
        boolean valid;
        try {
            // Missing extras read as level 0 and plugged 0, and a missing status reads as unknown.
            battery_level  = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            valid = isValidBatteryState(plugged, status);
        } catch (RuntimeException e) {
            // Only extras that fail to unmarshal with this message are ignored; any other runtime
            // error is rethrown.
            if (e.getMessage() != null &&
                    e.getMessage().contains("Unmarshalling unknown type code")) {
                // 忽略读取Intent附加数据时的反序列化异常
                return;
            }
            throw e;
        }
        if (!valid) { // 状态无效
            return;
        }
        boolean isPlugUnchanged = lastPlugged == plugged;
        boolean isLevelUnchange = lastLevel == battery_level;
        // Example: the last state is plugged 1, level 50, status 2 and a new broadcast has level
        // 51. This passes, but the plug value is unchanged, so only the stored values update.
        if (isPlugUnchanged & isLevelUnchange & lastStatus == status) { // 状态与之前相同
            return;
        }
        // A PluggedRunnable is posted only when an earlier value exists and the plug value differs
        // from it.
        if (lastPlugged != -100 && lastPlugged != plugged) { // 插拔状态改变
            handler.post(new PluggedRunnable(ScreenOnOffReceiver.this, plugged));
        }
        lastPlugged = plugged;
        lastLevel = battery_level;
        lastStatus = status;
    }

    // 判断插拔状态与充电状态是否一致
    public final boolean isValidBatteryState(int plugged, int status) {
        // Unplugged is consistent unless the status says charging or full.
        if (plugged == 0) {
            return status != BatteryManager.BATTERY_STATUS_CHARGING &&
                    status != BatteryManager.BATTERY_STATUS_FULL;
        }

        // Any nonzero plugged value other than AC, USB or wireless is rejected, as is a status of
        // not charging or discharging.
        return (plugged == BatteryManager.BATTERY_PLUGGED_AC
                || plugged == BatteryManager.BATTERY_PLUGGED_USB
                || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS)
                && status != BatteryManager.BATTERY_STATUS_NOT_CHARGING
                && status != BatteryManager.BATTERY_STATUS_DISCHARGING;
    }

    // 收到插拔的事件
    public final void onPlugStateChanged(boolean plug) {
        if (plug) {
            // A plug-in event notifies only on a change from unplugged; an unplug event notifies
            // every time.
            if(!plugged){
                //收到插电事件
                DebugFlagHolder.log("Plugged_locker", "收到插电事件");
                plugged = true;
                LockScreenUtils.notifyEvent(102);
            }
        } else {
            //收到拔电事件
            DebugFlagHolder.log("Plugged_locker", "收到拔电事件");
            plugged = false;
            LockScreenUtils.notifyEvent(107);
        }
    }
}
