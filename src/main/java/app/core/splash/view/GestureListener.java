package app.core.splash.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.special.splash.view.SplashDefLayout;

/**
 * Gestures on the default layout: a touch is taken as consumed.
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {
    private final SplashDefLayout layout;

    public GestureListener(SplashDefLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        layout.touchConsumed = true;
        return true;
    }
}
