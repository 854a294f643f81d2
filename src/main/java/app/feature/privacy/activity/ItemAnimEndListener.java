/*
 * Hides the activity's expandable risk list and clean button when an animation ends, then shows
 * the result page. The activity is reached only through its static accessors.
 */
package app.feature.privacy.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.special.privacysecurity.activity.PrivacySecurityCheckActivity;

import java.util.List;

/** When the list has slid out, the check's screen gives way to the result card. */
public class ItemAnimEndListener extends AnimatorListenerAdapter {
    private final PrivacySecurityCheckActivity activity;

    public ItemAnimEndListener(PrivacySecurityCheckActivity activity, List<View> views) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Hiding happens in onAnimationEnd, so the list stays visible for the whole slide-out.
        PrivacySecurityCheckActivity.getExpandableList(activity).setVisibility(View.GONE);
        PrivacySecurityCheckActivity.getCleanButton(activity).setVisibility(View.GONE);
        PrivacySecurityCheckActivity.displayResultPage(activity);
    }
}
