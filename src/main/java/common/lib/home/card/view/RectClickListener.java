package common.lib.home.card.view;

import android.view.View;

import com.special.home.card.view.RectClickRelativeLayout;

/**
 * The layout's own click, handed to the listener its press helper holds.
 */
public class RectClickListener implements View.OnClickListener {
    private final RectClickRelativeLayout layout;

    public RectClickListener(RectClickRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.rectClickHelper.performClick(v);
    }
}
