package app.feature.privacy.activity;

import android.view.View;
import android.view.ViewTreeObserver;

import com.special.privacysecurity.activity.PrivacySecurityCheckActivity;

/** Once the result card is laid out, the check's header leaves the screen to it. */
public class ResultLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final PrivacySecurityCheckActivity activity;

    public ResultLayoutListener(PrivacySecurityCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        PrivacySecurityCheckActivity.getResultView(activity).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        PrivacySecurityCheckActivity.getHeadLayout(activity).setVisibility(View.GONE);
    }
}
