package com.modules.power;

import com.special.power.PowerSavingActivity;

/**
 * Shows the result card after the wait that follows the scan animation.
 */
public class ResultDelayRunnable implements Runnable {
    private final PowerSavingActivity activity;

    public ResultDelayRunnable(PowerSavingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(PowerSavingActivity.MSG_SHOW_RESULT_VIEW);
    }
}
