/*
 * Opens the clean screen's result page, through the activity's static showResult, each time the
 * result card reports its progress circle complete.
 */
package app.common.clean;

import com.special.clean.CleanGarbageActivity;
import com.special.widgets.view.result.NewRpResultView;

/** When the card's circle completes, the result page opens. */
public class ProgressCircleCallback implements NewRpResultView.OnProgressCircleListener {
    private final CleanGarbageActivity activity;

    public ProgressCircleCallback(CleanGarbageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        CleanGarbageActivity.showResult(activity);
    }
}
