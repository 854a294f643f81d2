package app.core.power.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.special.power.view.RadoScanningView;

/**
 * When the radar has faded out, its listener hears that the scan animation is done.
 */
public class FadeOutEndListener extends AnimatorListenerAdapter {
    private final RadoScanningView view;

    public FadeOutEndListener(RadoScanningView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view.listener != null) {
            view.listener.onScanFinish();
        }
    }
}
