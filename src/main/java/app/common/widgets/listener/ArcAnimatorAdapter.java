/*
 * Relays each of the four events of the arc's goal animator to whatever listener the arc holds at
 * that moment, so callers can attach one without touching the animator. A null listener drops the
 * event.
 */
package app.common.widgets.listener;

import android.animation.Animator;

import com.special.widgets.view.PercentArcView;

/**
 * Hands the goal animator's events to the listener the caller set on the arc.
 */
public class ArcAnimatorAdapter implements Animator.AnimatorListener {
    public final PercentArcView view;

    public ArcAnimatorAdapter(PercentArcView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (view.getAnimatorListener() != null) {
            view.getAnimatorListener().onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view.getAnimatorListener() != null) {
            view.getAnimatorListener().onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancel is relayed too; the Animator then also calls onAnimationEnd, so the caller's
        // listener hears both.
        if (view.getAnimatorListener() != null) {
            view.getAnimatorListener().onAnimationCancel(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (view.getAnimatorListener() != null) {
            view.getAnimatorListener().onAnimationRepeat(animation);
        }
    }
}
