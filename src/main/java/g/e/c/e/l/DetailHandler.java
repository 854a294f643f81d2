/*
 * Handles the detail page's messages on the given looper. Message 0 hides the progress bar, and
 * message 1 shows the slow-load toast.
 */
package g.e.c.e.l;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.cm.content.onews.ui.NewsWebViewDetailActivity;
import com.special.news.R;

import app.core.util.ToastUtils;

/**
 * The detail page's messages: 0 hides the finished progress bar, 1 tells that the page loads
 * slowly.
 */
public class DetailHandler extends Handler {
    private final NewsWebViewDetailActivity activity;

    public DetailHandler(NewsWebViewDetailActivity activity, Looper looper) {
        // The looper sets the thread that handleMessage runs on; the view and toast work here
        // needs the main looper.
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            NewsWebViewDetailActivity.getProgressBar(activity).setVisibility(View.GONE);
        } else if (msg.what == 1 && !activity.isFinishing()) {
            ToastUtils.show(activity, activity.getString(R.string.news_slow_tip));
        }
    }
}
