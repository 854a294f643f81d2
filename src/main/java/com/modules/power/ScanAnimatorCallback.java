package com.modules.power;

import com.special.power.view.BatteryScanningLayout;
import com.special.power.PowerSavingActivity;

/**
 * Follows the scan animation's percent; at 99 % the layout runs on to 100 % and the radar's end.
 */
public class ScanAnimatorCallback implements BatteryScanningLayout.ScanProgressListener {
    private final PowerSavingActivity activity;

    public ScanAnimatorCallback(PowerSavingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress) {
        boolean reached = progress >= 99 && activity.scanProgress < 99;
        activity.scanProgress = progress;
        if (reached) {
            activity.scanningLayout.updateProgress();
        }
    }
}
