package com.ads.sdk.ui.detail.view;

import android.view.View;

/**
 * Placeholder of the ad layer's detail ad view (issue 19): only the members the result page calls.
 */
public interface DetailPageView {
    void setAdOperatorListener(AdOperatorListener listener);

    void setParam(String key, boolean value);

    void show();

    View getView();

    /** Told when the user clicks the ad. */
    interface AdOperatorListener {
        void onAdClick();
    }
}
