package app.core.accountdetect;

import com.special.accountdetect.DetectDetailActivity;
import com.special.accountdetect.widget.StatusRecyclerView;

/**
 * A tap on the failed lookup's status line checks again.
 */
public class StatusCallback implements StatusRecyclerView.Callback {
    private final DetectDetailActivity activity;

    public StatusCallback(DetectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        DetectDetailActivity.accessLoadRisk(activity);
    }
}
