/*
 * Switches a SplashWebViewActivity between its loading, page and error views as a WebView loads.
 * The failed flag keeps the error view in place when a page that reported an error finishes
 * loading.
 */
package app.core.splash;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.special.splash.SplashWebViewActivity;

/**
 * Switches the agreement page between its loading, page and error states as the page loads.
 */
public class WebViewClientImpl extends WebViewClient {
    private final SplashWebViewActivity activity;
    /**
     * Each page start resets this flag. onPageFinished still runs after an error, so without the
     * flag the page view would replace the error view.
     */
    private boolean failed;

    public WebViewClientImpl(SplashWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        failed = false;
        SplashWebViewActivity.displayLoadingView(activity);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!failed) {
            SplashWebViewActivity.displayWebView(activity);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Set before the error view shows, so the finish callback that follows skips
        // displayWebView.
        failed = true;
        SplashWebViewActivity.displayErrorView(activity);
    }
}
