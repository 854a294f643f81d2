package app.core.splash;

import com.special.splash.SplashWebViewActivity;
import com.special.widgets.view.RefreshNotifyView;

/**
 * Retry on the agreement page's error view: loads the page again.
 */
public class WebViewErrorListener implements RefreshNotifyView.RefreshClickListener {
    private final SplashWebViewActivity activity;

    public WebViewErrorListener(SplashWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        SplashWebViewActivity.displayLoadingView(activity);
        activity.refreshPage();
    }
}
