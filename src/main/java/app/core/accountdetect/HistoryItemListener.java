package app.core.accountdetect;

import com.special.accountdetect.DetectDetailActivity;
import com.special.accountdetect.DetectMainActivity;

import app.core.accountdetect.data.DetectDataStore;
import app.core.accountdetect.model.DetectHistory;

/**
 * A history row: a tap opens the account's detail again; in edit mode, delete removes it.
 */
public class HistoryItemListener {
    private final DetectMainActivity activity;

    public HistoryItemListener(DetectMainActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(DetectHistory history) {
        DetectDetailActivity.start(activity, history.account, DetectMainActivity.accessGetFrom(activity), 2);
    }

    public void onDelete(DetectHistory history) {
        DetectDataStore.removeHistory(history.account);
        DetectMainActivity.accessRefreshHistory(activity);
    }
}
