package app.core.splash.view;

import android.os.Handler;
import android.os.Looper;

import com.special.splash.view.SplashDefLayout;

import java.lang.ref.WeakReference;

/**
 * The default layout's main-thread handler; it holds the layout weakly.
 */
public class SplashHandler extends Handler {
    public final WeakReference<SplashDefLayout> layoutRef;

    public SplashHandler(SplashDefLayout layout) {
        super(Looper.getMainLooper());
        this.layoutRef = new WeakReference<>(layout);
    }
}
