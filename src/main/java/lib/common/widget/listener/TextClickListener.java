package lib.common.widget.listener;

import android.view.View;

import com.special.widgets.view.CircleTouchEffectTextView;

/**
 * The view's own click listener: hands each click to the listener the caller set.
 */
public class TextClickListener implements View.OnClickListener {
    public final CircleTouchEffectTextView view;

    public TextClickListener(CircleTouchEffectTextView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.circleHelper.performClick();
    }
}
