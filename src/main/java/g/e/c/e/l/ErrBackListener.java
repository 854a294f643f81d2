package g.e.c.e.l;

import android.view.View;

import com.cm.content.onews.ui.NewsWebViewDetailActivity;

/**
 * The error view's back button: leaves the detail page.
 */
public class ErrBackListener implements View.OnClickListener {
    private final NewsWebViewDetailActivity activity;

    public ErrBackListener(NewsWebViewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NewsWebViewDetailActivity.requestExit(activity);
    }
}
