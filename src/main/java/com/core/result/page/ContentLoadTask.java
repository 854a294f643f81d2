package com.core.result.page;

import com.ads.sdk.AdManager;
import com.ads.sdk.AdPositions;
import com.special.result.ui.ResultPageActivity;

/** Fetches the next result page ad in the background, so that a resumed page shows a new one. */
public class ContentLoadTask implements Runnable {
    private final ResultPageActivity activity;

    public ContentLoadTask(ResultPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            AdManager.getInstance().loadAd(AdPositions.resultPage, null, true);
        }
    }
}
