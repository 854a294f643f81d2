package base.platform.ui.listener;

import android.view.ViewTreeObserver;

import com.special.widgets.view.PinnedHeaderExpandableListView;

/**
 * Puts the pinned header in place for the first visible row after each layout.
 */
public class PinnedHeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PinnedHeaderExpandableListView view;

    public PinnedHeaderLayoutListener(PinnedHeaderExpandableListView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.updateHeaderForPosition(view.getFirstVisiblePosition());
    }
}
