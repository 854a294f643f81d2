package com.cm.plugincluster.ad.ui;

import android.view.View;

import com.cm.plugincluster.ad.IAd;

/** An ad view as the screens hold it: bind an ad, show it, follow the page's life cycle. */
public interface IAdView {
    View getView();

    View getTipView();

    void bindData(IAd ad);

    IAd getBindAd();

    void setAdOperatorListener(IAdOperatorListener listener);

    IAdOperatorListener getAdOperatorListener();

    void setAdResPrepareListener(IAdResPrepareListener listener);

    IAdResPrepareListener getAdResPrepareListener();

    void show();

    void onCreate();

    void onStart();

    void onResume();

    void doAnimation();

    void onPause();

    void onStop();

    void onPageScroll();

    void onPageScrollEnd();

    void onDestroy();

    Object cmdCommon(Object... params);
}
