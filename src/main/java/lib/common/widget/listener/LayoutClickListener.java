package lib.common.widget.listener;

import android.view.View;

import com.special.widgets.view.CircleTouchEffectLayout;

/**
 * The view's own click listener: hands each click to the listener the caller set.
 */
public class LayoutClickListener implements View.OnClickListener {
    public final CircleTouchEffectLayout view;

    public LayoutClickListener(CircleTouchEffectLayout view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.circleHelper.performClick();
    }
}
