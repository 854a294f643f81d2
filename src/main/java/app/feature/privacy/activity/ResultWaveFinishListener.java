/*
 * Waits for the result view's wave animation to finish, then opens the result page with the text
 * given at construction and finishes the check activity.
 */
package app.feature.privacy.activity;

import com.special.widgets.view.result.NewRpResultView;

import com.special.privacysecurity.activity.PrivacySecurityCheckActivity;

/** When the result card's wave ends, the result page opens with the card's text. */
public class ResultWaveFinishListener implements NewRpResultView.OnWaveFinishListener {
    private final PrivacySecurityCheckActivity activity;
    private final String text;

    public ResultWaveFinishListener(PrivacySecurityCheckActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onFinish() {
        // Skipped when the activity is already finishing, so the result page is not launched from
        // a closing screen.
        if (!activity.isFinishing()) {
            PrivacySecurityCheckActivity.launchResultPage(activity, text);
            activity.finish();
        }
    }
}
