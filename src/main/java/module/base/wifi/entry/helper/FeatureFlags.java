/*
 * Starts and stops an endless spin on a view. The icon is made visible while it turns and hidden
 * once the spin is cleared.
 */
package module.base.wifi.entry.helper;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/** The checking icon's spin. */
public class FeatureFlags {
    public static void startAnimation(Context context, View icon) {
        // Both pivots are half the view's own size, so the icon turns about its centre. One turn
        // takes 800 ms, and the linear interpolator keeps the repeats seamless.
        RotateAnimation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(800);
        spin.setRepeatCount(Animation.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        icon.setVisibility(View.VISIBLE);
        icon.startAnimation(spin);
    }

    public static void stopAnimation(View icon) {
        icon.clearAnimation();
        icon.setVisibility(View.GONE);
    }
}
