package com.modules.power;

import com.special.power.PowerSavingActivity;

/**
 * When the scan has ended, the activity starts the scan animation.
 */
public class ScanCallback implements Runnable {
    private final PowerSavingActivity activity;

    public ScanCallback(PowerSavingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(PowerSavingActivity.MSG_REFRESH_SCAN);
    }
}
