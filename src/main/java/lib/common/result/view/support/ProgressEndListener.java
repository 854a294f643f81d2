package lib.common.result.view.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.special.widgets.view.result.NewRpResultView;

/** The first run is over: the arc is full and its restart counts the rest. */
public class ProgressEndListener extends AnimatorListenerAdapter {
    private final NewRpResultView.ProgressArc arc;

    public ProgressEndListener(NewRpResultView.ProgressArc arc) {
        this.arc = arc;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        arc.finishProgress();
        arc.startProgressAnimation();
    }
}
