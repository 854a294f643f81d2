/*
 * Applies a PwnDetector answer to the detail screen, but only while the screen is alive: a result
 * stores the model, sets the list status to 2 and shows the breaches; an error sets status 3 and
 * shows the default rows.
 */
package app.core.accountdetect;

import com.special.accountdetect.DetectDetailActivity;
import com.special.accountdetect.util.PwnParentModel;

import app.core.accountdetect.data.PwnDetector;

/**
 * The detail's online lookup came back: its breaches show, or the default items when it failed.
 */
public class DetectResultCallback implements PwnDetector.Callback {
    private final DetectDetailActivity activity;

    public DetectResultCallback(DetectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(PwnParentModel model) {
        if (!activity.alive) {
            return;
        }
        // The model is kept so FixClickListener can redraw the rows after it marks the risks
        // known.
        DetectDetailActivity.accessSetPwnParentModel(activity, model);
        activity.recyclerView.setStatus(2);
        DetectDetailActivity.accessShowNetworkResult(activity, model);
    }

    @Override
    public void onError() {
        if (!activity.alive) {
            return;
        }
        activity.recyclerView.setStatus(3);
        DetectDetailActivity.accessShowDefaultResult(activity);
    }
}
