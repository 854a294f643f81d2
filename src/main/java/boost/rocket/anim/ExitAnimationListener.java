package boost.rocket.anim;

import android.view.animation.Animation;

import com.ex.boost.RocketView;

/**
 * The rocket has flown off: the view's own listener, if one is set, hears the end.
 */
public class ExitAnimationListener implements Animation.AnimationListener {
    private final RocketView view;

    public ExitAnimationListener(RocketView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Animation.AnimationListener listener = RocketView.getAnimationListener(view);
        if (listener != null) {
            listener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
