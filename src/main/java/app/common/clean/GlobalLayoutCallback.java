/*
 * Shows the clean screen's result card on the first layout pass where the card exists.
 */
package app.common.clean;

import android.view.ViewTreeObserver;

import com.special.clean.CleanGarbageActivity;
import com.special.widgets.view.result.NewRpResultView;

/** Once the result card is laid out, it shows. */
public class GlobalLayoutCallback implements ViewTreeObserver.OnGlobalLayoutListener {
    private final CleanGarbageActivity activity;

    public GlobalLayoutCallback(CleanGarbageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        NewRpResultView view = CleanGarbageActivity.getResultView(activity);
        // While no card exists, the listener stays registered and tries again on the next pass;
        // once the card is found it removes itself, so show runs once.
        if (view != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            view.show();
        }
    }
}
