/*
 * At the end of each spin it picks the next step: the rotate-out when isScanning reports true, or
 * another spin otherwise.
 */
package app.core.power.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.special.power.view.RadoScanningView;

/**
 * The pointer spins again until the scan is finished, then turns out.
 */
public class SpinEndListener extends AnimatorListenerAdapter {
    private final RadoScanningView view;

    public SpinEndListener(RadoScanningView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The flag is read anew at every end, so the choice follows its value at that moment, and
        // a spin that ends with the flag false starts the next spin.
        if (RadoScanningView.isScanning(view)) {
            RadoScanningView.startRotateOut(view);
        } else {
            RadoScanningView.startSpin(view);
        }
    }
}
