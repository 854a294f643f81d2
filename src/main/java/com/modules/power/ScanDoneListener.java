package com.modules.power;

import app.core.power.view.ScanFinishListener;
import com.special.power.PowerSavingActivity;

/**
 * When the scan animation is done, the result follows.
 */
public class ScanDoneListener implements ScanFinishListener {
    private final PowerSavingActivity activity;

    public ScanDoneListener(PowerSavingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanFinish() {
        activity.postScanFinish();
    }
}
