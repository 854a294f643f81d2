package com.alterel.h5webgame;

import com.special.widgets.view.RefreshNotifyView;

/** The error view's retry: show loading and load the page again. */
public class RetryClickListener implements RefreshNotifyView.RefreshClickListener {
    private final H5WebGameActivity activity;

    public RetryClickListener(H5WebGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.showLoading();
        activity.loadHomePage();
    }
}
