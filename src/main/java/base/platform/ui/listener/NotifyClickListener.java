/*
 * Forwards a click to the RefreshClickListener given at construction, whichever view was clicked.
 */
package base.platform.ui.listener;

import android.view.View;

import com.special.widgets.view.RefreshNotifyView;

/**
 * The refresh button's click, handed to the view's RefreshClickListener.
 */
public class NotifyClickListener implements View.OnClickListener {
    private final RefreshNotifyView view;
    private final RefreshNotifyView.RefreshClickListener listener;

    public NotifyClickListener(RefreshNotifyView view, RefreshNotifyView.RefreshClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A null listener is allowed, and the click then does nothing.
        if (listener != null) {
            listener.onClick();
        }
    }
}
