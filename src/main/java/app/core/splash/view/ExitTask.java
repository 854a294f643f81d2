package app.core.splash.view;

import android.content.Context;

import com.special.splash.SplashAdActivity;
import com.special.splash.view.SplashDefLayout;

/**
 * Leaves the splash's default layout: tells its callback, or else has the splash go on to the
 * next screen.
 */
public class ExitTask implements Runnable {
    private final SplashDefLayout layout;

    public ExitTask(SplashDefLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.splashCallback != null) {
            layout.splashCallback.onSplashFinish();
            return;
        }
        Context context = layout.getContext();
        if (context instanceof SplashAdActivity) {
            SplashAdActivity.recycle((SplashAdActivity) context);
        }
    }
}
