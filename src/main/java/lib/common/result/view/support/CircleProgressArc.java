package lib.common.result.view.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.special.widgets.view.result.NewRpResultView;

/**
 * The result card's arc. The first run fills the circle while the number counts to 30% of its
 * value; the restart counts the rest with the circle full, then tells the listener, flips the icon
 * and starts the ripple.
 */
public class CircleProgressArc extends NewRpResultView.ProgressArc {
    public final NewRpResultView view;

    public CircleProgressArc(NewRpResultView view) {
        view.super();
        this.view = view;
    }

    @Override
    public void restartProgress() {
        progress = 1.0F;
        ValueAnimator anim = ValueAnimator.ofFloat(0.0F, 1.0F);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(500L);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.updateProgress((Float) animation.getAnimatedValue(), false);
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishResult();
            }
        });
        anim.start();
        view.invalidate();
    }

    public final void finishResult() {
        NewRpResultView.OnProgressCircleListener listener = NewRpResultView.getProgressCircleListener(view);
        if (listener != null) {
            listener.onFinish();
        }
        view.circleAnimator.setDisplayedChild(1);
        if (view.waveRipple != null) {
            view.waveRipple.startWave();
        }
    }
}
