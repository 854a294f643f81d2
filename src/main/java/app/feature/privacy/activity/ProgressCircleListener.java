/*
 * Listens to the result view's progress circle; when the circle finishes, it only writes an info
 * log line tagged PrivacyCheck with the activity's result type.
 */
package app.feature.privacy.activity;

import android.util.Log;

import com.special.widgets.view.result.NewRpResultView;

import com.special.privacysecurity.activity.PrivacySecurityCheckActivity;

/** The result card's circle has run. */
public class ProgressCircleListener implements NewRpResultView.OnProgressCircleListener {
    private final PrivacySecurityCheckActivity activity;

    public ProgressCircleListener(PrivacySecurityCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        Log.i("PrivacyCheck", "result circle done, type " + PrivacySecurityCheckActivity.getResultType(activity));
    }
}
