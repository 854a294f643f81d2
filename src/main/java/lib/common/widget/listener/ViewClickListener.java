package lib.common.widget.listener;

import android.view.View;

import com.special.widgets.view.CircleClickTextView;

/**
 * The view's own click listener: hands each click to the listener the caller set.
 */
public class ViewClickListener implements View.OnClickListener {
    public final CircleClickTextView view;

    public ViewClickListener(CircleClickTextView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.helper.performClick();
    }
}
