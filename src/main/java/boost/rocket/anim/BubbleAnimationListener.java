package boost.rocket.anim;

import android.view.animation.Animation;

import com.ex.boost.RocketView;

/**
 * The bubble phase: when it starts the bubbles show and rise along their paths for its duration;
 * when it ends they go.
 */
public class BubbleAnimationListener implements Animation.AnimationListener {
    private final RocketView view;
    private final long duration;
    private final int offset;

    public BubbleAnimationListener(RocketView view, long duration, int offset) {
        this.view = view;
        this.duration = duration;
        this.offset = offset;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        RocketView.setBubblesVisible(view, true);
        // The phase starts after its offset, so the bubbles run for what is left of it.
        RocketView.runBubbleAnimation(view, duration - offset, 0);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        RocketView.setBubblesVisible(view, false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
