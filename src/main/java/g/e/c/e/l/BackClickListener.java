/*
 * Leaves the news detail page when the back button is tapped, through
 * NewsWebViewDetailActivity.requestExit. ErrBackListener reuses this class.
 */
package g.e.c.e.l;

import android.view.View;

import com.cm.content.onews.ui.NewsWebViewDetailActivity;

/**
 * The detail page's back button: leaves the page.
 */
public class BackClickListener implements View.OnClickListener {
    private final NewsWebViewDetailActivity activity;

    public BackClickListener(NewsWebViewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NewsWebViewDetailActivity.requestExit(activity);
    }
}
