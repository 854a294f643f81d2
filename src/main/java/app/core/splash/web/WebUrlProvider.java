package app.core.splash.web;

import android.content.Context;

import com.special.splash.R;

/**
 * Where the user agreement (primary) and the privacy policy (secondary) pages are: they ship with
 * the app as assets, named in the settings resources.
 */
public class WebUrlProvider {
    private static final WebUrlProvider INSTANCE = new WebUrlProvider();

    public static WebUrlProvider getInstance() {
        return INSTANCE;
    }

    public String getPrimaryUrl(Context context) {
        return context.getString(R.string.splash_user_agreement_url);
    }

    public String getSecondaryUrl(Context context) {
        return context.getString(R.string.splash_privacy_policy_url);
    }
}
