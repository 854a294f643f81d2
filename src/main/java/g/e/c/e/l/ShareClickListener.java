/*
 * Shares the open news item's URL and title when the share button is tapped.
 */
package g.e.c.e.l;

import android.view.View;

import com.cm.content.onews.ui.NewsWebViewDetailActivity;

/**
 * The detail page's share button: shares the item's link under its title.
 */
public class ShareClickListener implements View.OnClickListener {
    private final NewsWebViewDetailActivity activity;

    public ShareClickListener(NewsWebViewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no news item loaded, the tap does nothing; otherwise getUrl would be called on
        // null.
        if (NewsWebViewDetailActivity.getNews(activity) != null) {
            activity.share(NewsWebViewDetailActivity.getNews(activity).getUrl(),
                    NewsWebViewDetailActivity.getNewsTitle(activity));
        }
    }
}
