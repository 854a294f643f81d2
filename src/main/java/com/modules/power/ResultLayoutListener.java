package com.modules.power;

import android.view.ViewTreeObserver;

import com.special.power.PowerSavingActivity;

/**
 * Once the result card is laid out, its icon flip is set up (it needs the card's size).
 */
public class ResultLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final PowerSavingActivity activity;

    public ResultLayoutListener(PowerSavingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.resultView != null) {
            activity.resultView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            activity.resultView.startFlipAnimation();
        }
    }
}
