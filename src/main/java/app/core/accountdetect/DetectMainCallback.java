/*
 * Receives the account that AccountDetectTask recorded, then restores the main screen's progress
 * and buttons before opening the detail screen, which looks the account up.
 */
package app.core.accountdetect;

import com.special.accountdetect.DetectDetailActivity;
import com.special.accountdetect.DetectMainActivity;

/**
 * "Detect": opens the account's detail, which looks it up.
 */
public class DetectMainCallback implements DetectMainActivity.OnInputListener {
    private final DetectMainActivity activity;

    public DetectMainCallback(DetectMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String input) {
        DetectMainActivity.accessDismissProgress(activity);
        DetectMainActivity.accessEnableButtons(activity);
        // The last argument 1 marks an entry from the input field; HistoryItemListener passes 2
        // for a tap on a history row.
        DetectDetailActivity.start(activity, input, DetectMainActivity.accessGetFrom(activity), 1);
    }
}
