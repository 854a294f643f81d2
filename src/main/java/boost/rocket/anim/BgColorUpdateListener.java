package boost.rocket.anim;

import android.animation.ValueAnimator;

import com.ex.boost.RocketView;

/**
 * Each step of the background colour animation: the view's colour, its listener, a redraw.
 */
public class BgColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final RocketView view;

    public BgColorUpdateListener(RocketView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int color = RocketView.setBgColorValue(view, (Integer) animation.getAnimatedValue());
        if (RocketView.getColorListener(view) != null) {
            RocketView.getColorListener(view).onBgColorChanged(color);
        }
        view.invalidate();
    }
}
