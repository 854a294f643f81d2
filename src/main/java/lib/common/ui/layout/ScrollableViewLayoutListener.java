package lib.common.ui.layout;

import android.view.ViewTreeObserver;

import com.special.widgets.view.AScrollableView;

/** Once laid out, the pager scrolls to its current screen and stops listening. */
public class ScrollableViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final AScrollableView view;

    public ScrollableViewLayoutListener(AScrollableView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(AScrollableView.getLayoutListener(view));
        view.setChildScrollX(view, view.getCurrentScreen() * view.getChildWidth());
    }
}
