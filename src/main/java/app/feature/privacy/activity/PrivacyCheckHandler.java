/*
 * Runs on the main looper and turns scan messages into UI updates of the privacy check activity.
 * Code 101 refreshes the risk list, expands every group, shows the risk count and recomputes the
 * level. Code 103 stores the final count, recomputes the level, refreshes the header and enables
 * the clean button. Other codes are ignored.
 */
package app.feature.privacy.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.special.privacysecurity.activity.PrivacySecurityCheckActivity;

/** The privacy check's UI thread: 101 a risk was found (refresh the list), 103 every task is done. */
public class PrivacyCheckHandler extends Handler {
    private final PrivacySecurityCheckActivity activity;

    public PrivacyCheckHandler(PrivacySecurityCheckActivity activity) {
        // Bound to the main looper, so these view updates run on the UI thread whichever thread
        // sends the message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A closing activity gets no more view updates.
        if (activity.isFinishing()) {
            return;
        }
        if (msg.what == 101) {
            PrivacySecurityCheckActivity.getAdapter(activity).notifyDataSetChanged();
            for (int i = 0; i < PrivacySecurityCheckActivity.getAdapter(activity).getGroupCount(); i++) {
                PrivacySecurityCheckActivity.getExpandableList(activity).expandGroup(i);
            }
            PrivacySecurityCheckActivity.getCountView(activity).setText(String.valueOf(PrivacySecurityCheckActivity.getItems(activity).size()));
            PrivacySecurityCheckActivity.updateRiskLevel(activity);
        } else if (msg.what == 103) {
            PrivacySecurityCheckActivity.setItemCount(activity, PrivacySecurityCheckActivity.getItems(activity).size());
            PrivacySecurityCheckActivity.updateRiskLevel(activity);
            PrivacySecurityCheckActivity.refreshHeader(activity, !PrivacySecurityCheckActivity.getSafeItems(activity).isEmpty());
            PrivacySecurityCheckActivity.getCleanButton(activity).setEnabled(true);
        }
    }
}
