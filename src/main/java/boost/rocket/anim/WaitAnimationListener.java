/*
 * Sets the ring active on the wait animation's first round and again on each repeat; ending the
 * animation leaves the ring as it is.
 */
package boost.rocket.anim;

import android.view.animation.Animation;

import com.ex.boost.RocketView;

/**
 * Each round of the wait sends one ring out from the rocket.
 */
public class WaitAnimationListener implements Animation.AnimationListener {
    private final RocketView view;

    public WaitAnimationListener(RocketView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        RocketView.setRingActive(view, true);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // onAnimationStart fires only once, so later rounds need this call.
        RocketView.setRingActive(view, true);
    }
}
