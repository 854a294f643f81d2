package com.ex.boost;

import android.app.ActivityManager;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ex.boost.process.util.DeviceMemoryInfo;
import com.special.connector.boost.IBoostProvider;

import app.core.common.config.AppConfig;
import app.modules.connector.boost.MemoryInfo;

/**
 * The boost module's provider: the phone's memory and CPU temperature, the last boost and its
 * start.
 */
@Route(path = "/boost/ProcessManagerActivity")
public class BoostProvider implements IBoostProvider {
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The share of the memory that is free, in percent. */
    @Override
    public int getBoostScore() {
        return 100 - new DeviceMemoryInfo(context).getPhoneMemory().getUsedPercent();
    }

    /** SystemClock.elapsedRealtime of the last boost, 0 for none. */
    @Override
    public long getLastBoostTime() {
        return AppConfig.getInstance().getLong("photo_boost_last_optimize_time", 0L);
    }

    @Override
    public void startBoost(Context activity, int type) {
        ProcessManagerActivity.launch(activity, type);
    }

    @Override
    public MemoryInfo getMemoryInfo() {
        return new DeviceMemoryInfo(context);
    }

    @Override
    public long getTotalMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.totalMem;
    }
}
