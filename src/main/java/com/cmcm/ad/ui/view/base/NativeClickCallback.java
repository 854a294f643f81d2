package com.cmcm.ad.ui.view.base;

/** A click the ad network took on a native ad view: the view reports it as its own click. */
public class NativeClickCallback implements Runnable {
    private final AdBaseView view;

    public NativeClickCallback(AdBaseView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.onClick(view);
    }
}
