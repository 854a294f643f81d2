package app.boost.cpu;

import android.view.animation.Animation;

import com.ex.cpu.ScanningCpuView;

/**
 * The scan line's first sweep (up and back) is over: the view's callback hears it.
 */
public class AnimationEndListener implements Animation.AnimationListener {
    private final ScanningCpuView view;

    public AnimationEndListener(ScanningCpuView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (view.preAnimCallback != null) {
            view.preAnimCallback.onFinish();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
