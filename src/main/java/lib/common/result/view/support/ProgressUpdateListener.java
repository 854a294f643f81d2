package lib.common.result.view.support;

import android.animation.ValueAnimator;
import android.view.View;

import com.special.widgets.view.result.NewRpResultView;

/** Moves the arc and the number with the first run of the progress. */
public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final NewRpResultView.ProgressArc arc;

    public ProgressUpdateListener(NewRpResultView.ProgressArc arc) {
        this.arc = arc;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        arc.progress = (Float) animation.getAnimatedValue();
        arc.updateFromProgress();
        ((View) arc.getCallback()).invalidate();
    }
}
