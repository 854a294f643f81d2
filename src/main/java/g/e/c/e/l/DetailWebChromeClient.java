package g.e.c.e.l;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cm.content.onews.ui.NewsWebViewDetailActivity;

/**
 * The detail page's progress bar follows the load; a page title fills in an item without one.
 */
public class DetailWebChromeClient extends WebChromeClient {
    private final NewsWebViewDetailActivity activity;

    public DetailWebChromeClient(NewsWebViewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        NewsWebViewDetailActivity.applyProgress(activity, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (TextUtils.isEmpty(NewsWebViewDetailActivity.getNewsTitle(activity))) {
            NewsWebViewDetailActivity.setNewsTitle(activity, title);
        }
    }
}
