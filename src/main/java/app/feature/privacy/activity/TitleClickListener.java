/*
 * Makes a click on the title behave like the back key by calling the activity's onBackPressed, so
 * the title follows whatever back handling the activity has.
 */
package app.feature.privacy.activity;

import android.view.View;

import com.special.privacysecurity.activity.PrivacySecurityCheckActivity;

/** The title closes the screen as back does. */
public class TitleClickListener implements View.OnClickListener {
    private final PrivacySecurityCheckActivity activity;

    public TitleClickListener(PrivacySecurityCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
