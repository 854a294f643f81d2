package com.modules.power;

import com.special.power.PowerSavingActivity;

/**
 * Shows the result card at once, when the screen is not visible.
 */
public class ShowResultRunnable implements Runnable {
    private final PowerSavingActivity activity;

    public ShowResultRunnable(PowerSavingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showResultViewInternal();
    }
}
