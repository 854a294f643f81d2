package app.core.splash.callback;

/**
 * Told when a splash view is done.
 */
public interface SplashCallback {
    void onSplashFinish();
}
