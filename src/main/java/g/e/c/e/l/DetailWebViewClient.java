package g.e.c.e.l;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cm.content.onews.ui.NewsWebViewDetailActivity;

/**
 * The detail page's loading: a finished page completes the progress, a failed one shows the error
 * view, and each link followed inside the page counts as a click.
 */
public class DetailWebViewClient extends WebViewClient {
    private final NewsWebViewDetailActivity activity;

    public DetailWebViewClient(NewsWebViewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        NewsWebViewDetailActivity.getErrView(activity).setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        NewsWebViewDetailActivity.getHandler(activity).removeMessages(1);
        NewsWebViewDetailActivity.applyProgress(activity, 100);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        NewsWebViewDetailActivity.getHandler(activity).removeMessages(1);
        NewsWebViewDetailActivity.getErrView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        NewsWebViewDetailActivity.setClickCount(activity, activity.getClickCount() + 1);
        return false;
    }
}
