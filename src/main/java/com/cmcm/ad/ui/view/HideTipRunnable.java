package com.cmcm.ad.ui.view;

import android.view.View;

/** Hides the gift box's tip when its time is up. */
class HideTipRunnable implements Runnable {
    private final AdCircleGiftBoxView view;

    HideTipRunnable(AdCircleGiftBoxView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.tipView != null) {
            view.tipView.setVisibility(View.GONE);
        }
    }
}
