package shared.ui.internal.widget;

import android.view.ViewTreeObserver;

import com.special.widgets.view.ShadowText;

/** Rebuilds the number and unit gradients of a ShadowText once its layout is known. */
public class ShadowTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ShadowText text;

    public ShadowTextLayoutListener(ShadowText text) {
        this.text = text;
    }

    @Override
    public void onGlobalLayout() {
        ShadowText.refreshNumberShader(text);
        ShadowText.refreshUnitShader(text);
    }
}
