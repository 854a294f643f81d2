package app.core.power.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.special.power.view.BatteryScanningLayout;

/**
 * When the counter has reached 100 %, the radar turns out its last round.
 */
public class ProgressEndListener extends AnimatorListenerAdapter {
    private final BatteryScanningLayout layout;

    public ProgressEndListener(BatteryScanningLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        BatteryScanningLayout.getScanningView(layout).finish();
    }
}
