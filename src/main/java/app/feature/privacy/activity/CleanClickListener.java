/*
 * Click handler for the clean button. It runs the fix of each risk that has one and drops that
 * risk from both the activity's list and its per-type group. It then refreshes the adapter and
 * starts the items' exit animation.
 */
package app.feature.privacy.activity;

import android.view.View;

import com.special.privacysecurity.activity.PrivacySecurityCheckActivity;

import app.feature.privacy.scan.model.RiskItem;

/** The clean button: fixes each risk that can be fixed here, then the list slides out. */
public class CleanClickListener implements View.OnClickListener {
    private final PrivacySecurityCheckActivity activity;

    public CleanClickListener(PrivacySecurityCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Disabled first, so a second tap can't run the fixes again.
        v.setEnabled(false);
        for (RiskItem item : PrivacySecurityCheckActivity.getItems(activity)) {
            if (item.getFix() != null) {
                item.getFix().run();
                PrivacySecurityCheckActivity.getItems(activity).remove(item);
                PrivacySecurityCheckActivity.getItemsByType(activity).get(item.getType()).remove(item);
            }
        }
        // A single refresh after all removals, rather than one per item.
        PrivacySecurityCheckActivity.getAdapter(activity).notifyDataSetChanged();
        PrivacySecurityCheckActivity.startItemsOutAnimation(activity);
    }
}
