package com.modules.power;

import com.special.widgets.view.result.NewRpResultView;
import com.special.power.PowerSavingActivity;

/**
 * When the result card's wave has started, the result page opens a second later.
 */
public class WaveFinishCallback implements NewRpResultView.OnWaveFinishListener {
    private final PowerSavingActivity activity;

    public WaveFinishCallback(PowerSavingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.handler.sendEmptyMessageDelayed(PowerSavingActivity.MSG_START_RESULT_PAGE, 1000);
    }
}
