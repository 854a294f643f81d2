package boost.rocket.anim;

import android.view.animation.Animation;

import com.ex.boost.RocketView;

/**
 * The smoke phase: smoke shows while it runs; after the rocket has appeared it waits on the pad.
 */
public class CloudAnimationListener implements Animation.AnimationListener {
    private final RocketView view;

    public CloudAnimationListener(RocketView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        RocketView.setSmokeVisible(view, true);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        RocketView.setSmokeVisible(view, false);
        if (RocketView.getState(view) == RocketView.State.APPEARANCE) {
            // Posted: the appearance set is still running its last frame here.
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (RocketView.getState(view) == RocketView.State.APPEARANCE && !view.released) {
                        view.startWait();
                    }
                }
            });
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
