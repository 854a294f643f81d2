package app.core.splash.config;

import app.ads.core.splash.own.AdManager;

/**
 * The splash ad in progress: active while an ad is loading; release() drops it.
 */
public class SplashController {
    private static final SplashController INSTANCE = new SplashController();

    public static SplashController getInstance() {
        return INSTANCE;
    }

    public boolean isActive() {
        return AdManager.getInstance().isLoading();
    }

    public void release() {
        AdManager.getInstance().setAdCallback(null);
    }
}
