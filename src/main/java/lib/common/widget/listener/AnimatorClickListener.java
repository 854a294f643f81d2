package lib.common.widget.listener;

import android.view.View;

import com.special.widgets.view.CircleTouchEffectAnimator;

/**
 * The view's own click listener: hands each click to the listener the caller set.
 */
public class AnimatorClickListener implements View.OnClickListener {
    public final CircleTouchEffectAnimator view;

    public AnimatorClickListener(CircleTouchEffectAnimator view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.circleHelper.performClick();
    }
}
