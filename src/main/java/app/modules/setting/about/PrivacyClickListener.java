/*
 * Click listener that opens SplashWebViewActivity on the privacy policy, started from the activity
 * it holds.
 */
package app.modules.setting.about;

import android.app.Activity;
import android.view.View;

import com.special.splash.SplashWebViewActivity;

/** The about page's privacy-policy link: opens the policy page (launch 6). */
public class PrivacyClickListener implements View.OnClickListener {
    /**
     * Value passed to SplashWebViewActivity.start to choose the page it shows.
     */
    public static final int LAUNCH_PRIVACY_POLICY = 6;
    private final Activity activity;

    public PrivacyClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SplashWebViewActivity.start(activity, LAUNCH_PRIVACY_POLICY);
    }
}
