package app.core.splash.view;

import android.os.Bundle;

import app.core.splash.callback.SplashCallback;

/**
 * A view that the splash shows before the ad (the privacy consent).
 */
public interface SplashView {
    void setISplashCallback(SplashCallback callback);

    void showSplash(Bundle savedInstanceState);
}
