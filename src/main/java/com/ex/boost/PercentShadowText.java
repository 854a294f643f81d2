package com.ex.boost;

import android.content.Context;
import android.util.AttributeSet;

import com.special.widgets.view.ShadowText;

/**
 * The boost's big number text: the shadow text with a scale for its largest size and switches for
 * its gradient.
 */
public class PercentShadowText extends ShadowText {
    /** The text's largest size after the scale. */
    public float textScale;
    public float contentHeight;
    public float scaleSize = 1.0F;
    public boolean noShadowNumber;
    public boolean noShadowUnit;

    public PercentShadowText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setMaxTextSize(int maxTextSize) {
        super.setMaxTextSize((int) (maxTextSize * scaleSize));
        textScale = this.maxTextSize;
    }

    /** Scales the largest size, the one set and the one set after. */
    public void setScaleSize(float scaleSize) {
        float unscaled = this.maxTextSize / this.scaleSize;
        this.scaleSize = scaleSize;
        setMaxTextSize((int) unscaled);
    }

    public void setNoShadowNumber(boolean noShadow) {
        this.noShadowNumber = noShadow;
    }

    public void setNoShaderNumber(boolean noShader) {
        setNeedShader(!noShader);
    }

    public void setNoShadowUnit(boolean noShadow) {
        this.noShadowUnit = noShadow;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        contentHeight = h;
    }
}
