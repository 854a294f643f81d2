package boost.rocket.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ex.boost.RocketView;

/**
 * A bubble reached the end of its path: the view redraws without waiting for the next frame.
 */
public class BubbleAnimatorListener extends AnimatorListenerAdapter {
    private final RocketView view;

    public BubbleAnimatorListener(RocketView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.invalidate();
    }
}
