package app.common.clean;

import com.special.clean.CleanGarbageActivity;
import com.special.widgets.view.result.NewRpResultView;

/** The card's wave ends its animation: nothing more to draw while the page stays. */
public class WaveFinishCallback implements NewRpResultView.OnWaveFinishListener {
    private final CleanGarbageActivity activity;

    public WaveFinishCallback(CleanGarbageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        NewRpResultView view = CleanGarbageActivity.getResultView(activity);
        if (view != null) {
            view.release();
        }
    }
}
