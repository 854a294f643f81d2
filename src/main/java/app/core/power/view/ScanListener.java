/*
 * When the animation it listens to ends, it starts the radar view's icon fade-in.
 */
package app.core.power.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.special.power.view.RadoScanningView;

/**
 * After the intro the icons fade in.
 */
public class ScanListener extends AnimatorListenerAdapter {
    private final RadoScanningView view;

    public ScanListener(RadoScanningView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // This also runs after a cancel, because Android's Animator calls onAnimationEnd after
        // onAnimationCancel.
        RadoScanningView.startFadeIn(view);
    }
}
