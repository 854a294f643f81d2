/*
 * Draws one of two strings at a fixed point in place of the normal TextView text, cross-fading
 * between them. setDualText stores both strings. onDraw paints the compound drawables itself, then
 * chooses by state: the first string in STATE_NONE, both blended through the two FadeAnimators in
 * STATE_FADING, and the second string in STATE_STATIC. textX and textY are only read here and set
 * where every string is drawn. initView registers a layout listener.
 */
package com.special.wifi.lib.antivirus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.special.widgets.view.FontFitTextView;

import app.core.anim.FadeAnimator;
import app.core.wifi.lib.antivirus.view.AppleTextLayoutListener;

public class AppleTextView extends FontFitTextView {
    /**
     * Drawn alone in STATE_NONE, and drawn with fadeOutAnimator's value as its alpha during
     * STATE_FADING.
     */
    public String targetText;
    /**
     * Drawn alone in STATE_STATIC, and drawn with fadeInAnimator's value as its alpha during
     * STATE_FADING.
     */
    public String text;
    /**
     * Start x and baseline y passed to drawText. Nothing in this class assigns them, so both stay
     * 0 until set from outside.
     */
    public float textX;
    public float textY;
    public final int STATE_NONE = 0;
    public final int STATE_FADING = 1;
    public final int STATE_STATIC = 2;
    public int state = STATE_NONE;
    public FadeAnimator fadeInAnimator = new FadeAnimator(0.0f, 255.0f, 0.0f, 400.0f, null);
    public FadeAnimator fadeOutAnimator = new FadeAnimator(255.0f, 0.0f, 0.0f, 400.0f, null);
    public final int SAVE_FLAGS = 31;

    public void setDualText(String primary, String secondary) {
        if (!TextUtils.isEmpty(primary)) {
            TextUtils.isEmpty(secondary);
        }
        this.targetText = primary;
        this.text = secondary;
        // The TextView's own text becomes the longer string, or the second one on a tie, so
        // measuring it covers either string. onDraw never draws that text itself.
        if (primary.length() > secondary.length()) {
            setText(primary);
        } else {
            setText(secondary);
        }
    }

    public AppleTextView(Context context) {
        super(context);
        initView();
    }

    public AppleTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public final void initView() {
        getViewTreeObserver().addOnGlobalLayoutListener(new AppleTextLayoutListener(this));
        getPaint().setTextSize(getTextSize());
        // -1 is 0xFFFFFFFF, which is opaque white. During a fade the layers supply all the
        // transparency.
        getPaint().setColor(-1);
    }

    public void drawCenteredText(Canvas canvas, String str) {
        if (!TextUtils.isEmpty(str)) {
            canvas.drawText(str, this.textX, this.textY, getPaint());
        }
    }

    /**
     * Does not call super.onDraw, so TextView paints neither its text nor its drawables. The
     * compound drawables are placed here by hand, and the strings are drawn after them.
     */
    @Override // com.special.widgets.view.FontFitTextView, android.widget.TextView, android.view.View
    public void onDraw(Canvas canvas) {
        int compoundPaddingLeft = getCompoundPaddingLeft();
        int compoundPaddingTop = getCompoundPaddingTop();
        int compoundPaddingRight = getCompoundPaddingRight();
        int compoundPaddingBottom = getCompoundPaddingBottom();
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        int right = getRight();
        int left = getLeft();
        int bottom = getBottom();
        int top = getTop();
        Drawable[] compoundDrawables = getCompoundDrawables();
        if (compoundDrawables != null) {
            // Inner size is the view size minus the compound padding. Left and right drawables
            // centre on innerHeight, top and bottom ones on innerWidth. Example: a height of 100
            // with compound padding of 10 top and 10 bottom gives innerHeight 80. A 20-pixel-tall
            // drawable then lands at y = 10 + 30 = 40, plus scrollY.
            int innerHeight = ((bottom - top) - compoundPaddingBottom) - compoundPaddingTop;
            int innerWidth = ((right - left) - compoundPaddingRight) - compoundPaddingLeft;
            if (compoundDrawables[0] != null) {
                canvas.save();
                canvas.translate(scrollX + getPaddingLeft(), compoundPaddingTop + scrollY + ((innerHeight - compoundDrawables[0].getBounds().height()) / 2));
                compoundDrawables[0].draw(canvas);
                canvas.restore();
            }
            if (compoundDrawables[2] != null) {
                canvas.save();
                canvas.translate((((right + scrollX) - left) - getPaddingRight()) - compoundDrawables[2].getBounds().width(), compoundPaddingTop + scrollY + ((innerHeight - compoundDrawables[2].getBounds().height()) / 2));
                compoundDrawables[2].draw(canvas);
                canvas.restore();
            }
            if (compoundDrawables[1] != null) {
                canvas.save();
                canvas.translate(scrollX + compoundPaddingLeft + ((innerWidth - compoundDrawables[1].getBounds().width()) / 2), getPaddingTop() + scrollY);
                compoundDrawables[1].draw(canvas);
                canvas.restore();
            }
            if (compoundDrawables[3] != null) {
                canvas.save();
                canvas.translate(scrollX + compoundPaddingLeft + ((innerWidth - compoundDrawables[3].getBounds().width()) / 2), (((scrollY + bottom) - top) - getPaddingBottom()) - compoundDrawables[3].getBounds().height());
                compoundDrawables[3].draw(canvas);
                canvas.restore();
            }
        }
        int currentState = this.state;
        if (currentState != STATE_NONE) {
            if (currentState != STATE_FADING) {
                if (currentState == STATE_STATIC) {
                    drawCenteredText(canvas, this.text);
                    return;
                }
                return;
            }
            // An alpha at or below 0 skips the layer, so that string draws nothing. The float is
            // truncated to an int, so 127.9 becomes 127.
            float fadeInAlpha = this.fadeInAnimator.getValue();
            if (fadeInAlpha > 0.0f) {
                // Each string gets its own layer, so the two alphas apply independently.
                canvas.saveLayerAlpha(0.0f, 0.0f, getWidth(), getHeight(), (int) fadeInAlpha, SAVE_FLAGS);
                drawCenteredText(canvas, this.text);
                canvas.restore();
            }
            float fadeOutAlpha = this.fadeOutAnimator.getValue();
            if (fadeOutAlpha > 0.0f) {
                canvas.saveLayerAlpha(0.0f, 0.0f, getWidth(), getHeight(), (int) fadeOutAlpha, SAVE_FLAGS);
                drawCenteredText(canvas, this.targetText);
                canvas.restore();
            }
        } else {
            drawCenteredText(canvas, this.targetText);
        }
    }
}
