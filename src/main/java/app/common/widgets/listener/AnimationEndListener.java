/*
 * Forwards the percentage view's animation start and end to the view's animListener. The listener
 * is read at each event, so it can be set or cleared at any time; repeats are ignored.
 */
package app.common.widgets.listener;

import android.view.animation.Animation;

import com.special.widgets.view.PercentageView;

/**
 * Tells the caller's listener when the percentage animation starts and ends.
 */
public class AnimationEndListener implements Animation.AnimationListener {
    public final PercentageView view;

    public AnimationEndListener(PercentageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // With no listener set, the event is dropped.
        if (view.animListener != null) {
            view.animListener.onStart();
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (view.animListener != null) {
            view.animListener.onEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
