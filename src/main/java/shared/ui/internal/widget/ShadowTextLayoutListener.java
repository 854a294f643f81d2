package shared.ui.internal.widget;

import android.view.ViewTreeObserver;

import com.special.widgets.view.ShadowText;

/**
 * Sets the text's gradients once the view is laid out and its height is known.
 */
public class ShadowTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ShadowText text;

    public ShadowTextLayoutListener(ShadowText text) {
        this.text = text;
    }

    @Override
    public void onGlobalLayout() {
        if (text.getHeight() == 0) {
            return;
        }
        text.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ShadowText.refreshNumberShader(text);
        ShadowText.refreshUnitShader(text);
    }
}
