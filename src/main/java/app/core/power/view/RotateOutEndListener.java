/*
 * When the animation it listens to ends, it starts the radar view's fade-out of everything.
 */
package app.core.power.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.special.power.view.RadoScanningView;

/**
 * After the last turn everything fades out.
 */
public class RotateOutEndListener extends AnimatorListenerAdapter {
    private final RadoScanningView view;

    public RotateOutEndListener(RadoScanningView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android's Animator calls onAnimationEnd after a cancel too, so a cancelled animation
        // still starts the fade-out.
        RadoScanningView.startFadeOutAll(view);
    }
}
