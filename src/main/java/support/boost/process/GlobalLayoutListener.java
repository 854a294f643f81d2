package support.boost.process;

import android.view.ViewTreeObserver;

import com.ex.boost.ProcessManagerActivity;
import com.special.widgets.view.result.NewRpResultView;

/**
 * Once the result card is laid out, its icon flip is set up around the card's centre.
 */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ProcessManagerActivity activity;

    public GlobalLayoutListener(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        NewRpResultView view = ProcessManagerActivity.getResultView(activity);
        if (view == null || view.getWidth() == 0) {
            return;
        }
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        view.startFlipAnimation();
    }
}
