/*
 * Receives results from the scan tasks, which may run on other threads, and records them in the
 * activity's collections under a lock on the activity. Each risk goes into its type's list and the
 * flat list, and then a refresh is requested. Each finished type goes into the safe or the unsafe
 * set.
 */
package app.feature.privacy.activity;

import com.special.privacysecurity.activity.PrivacySecurityCheckActivity;

import app.feature.privacy.scan.model.RiskItem;
import app.feature.privacy.scan.model.RiskScanListener;
import app.feature.privacy.scan.model.RiskType;

/** Files each found risk under its type and each finished type as safe or unsafe. */
public class ScanResultCallback implements RiskScanListener {
    private final PrivacySecurityCheckActivity activity;

    public ScanResultCallback(PrivacySecurityCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRiskFound(RiskType type, RiskItem item) {
        // Both adds happen under one lock, so the per-type lists and the flat list stay consistent
        // with each other.
        synchronized (activity) {
            PrivacySecurityCheckActivity.getItemsByType(activity).get(type).add(item);
            PrivacySecurityCheckActivity.getItems(activity).add(item);
        }
        PrivacySecurityCheckActivity.requestRefresh(activity);
    }

    @Override
    public void onTaskFinished(RiskType type, boolean safe) {
        synchronized (activity) {
            (safe ? PrivacySecurityCheckActivity.getSafeItems(activity) : PrivacySecurityCheckActivity.getUnsafeItems(activity)).add(type);
        }
    }
}
