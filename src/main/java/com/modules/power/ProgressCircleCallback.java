package com.modules.power;

import com.special.widgets.view.result.NewRpResultView;
import com.special.power.PowerSavingActivity;

/**
 * When the result card's circle is complete, the check counts as done: its time is recorded.
 */
public class ProgressCircleCallback implements NewRpResultView.OnProgressCircleListener {
    private final PowerSavingActivity activity;

    public ProgressCircleCallback(PowerSavingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.recordCheckTime();
    }
}
