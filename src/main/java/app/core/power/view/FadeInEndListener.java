/*
 * Starts the radar pointer spinning through RadoScanningView.startSpin when the animator it is
 * attached to ends, which also happens when that animator is cancelled.
 */
package app.core.power.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.special.power.view.RadoScanningView;

/**
 * Once the icons show, the pointer starts to spin.
 */
public class FadeInEndListener extends AnimatorListenerAdapter {
    private final RadoScanningView view;

    public FadeInEndListener(RadoScanningView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        RadoScanningView.startSpin(view);
    }
}
