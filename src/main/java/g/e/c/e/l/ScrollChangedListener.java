/*
 * On each scroll change of the view tree it is registered with, asks
 * NewsWebViewDetailActivity.refreshScrollPercent to recompute how far the page is read.
 */
package g.e.c.e.l;

import android.view.ViewTreeObserver;

import com.cm.content.onews.ui.NewsWebViewDetailActivity;

/**
 * Follows how far the reader has scrolled the detail page.
 */
public class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
    private final NewsWebViewDetailActivity activity;

    public ScrollChangedListener(NewsWebViewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged() {
        NewsWebViewDetailActivity.refreshScrollPercent(activity);
    }
}
