package g.e.c.e.l;

import com.cm.content.onews.ui.NewsWebViewDetailActivity;

/**
 * The error view's back button: leaves the detail page, as the action bar's back button does.
 */
public class ErrBackListener extends BackClickListener {
    public ErrBackListener(NewsWebViewDetailActivity activity) {
        super(activity);
    }
}
