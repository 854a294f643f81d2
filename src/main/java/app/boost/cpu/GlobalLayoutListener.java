package app.boost.cpu;

import android.view.ViewTreeObserver;

import com.ex.cpu.CpuNormalActivity;

/**
 * Once the result card is laid out, its icon flip is set up around the card's centre.
 */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final CpuNormalActivity activity;

    public GlobalLayoutListener(CpuNormalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.resultView == null || activity.resultView.getWidth() == 0) {
            return;
        }
        activity.resultView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.resultView.startFlipAnimation();
    }
}
