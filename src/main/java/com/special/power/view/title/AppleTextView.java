/*
 * Draws a label as one of two strings, or as a cross-fade between them, at a stored point, and
 * draws its compound drawables itself. onDraw never calls the superclass, so TextView's own text
 * rendering is replaced. The compound drawables are placed by hand from the paddings and scroll
 * offset, then the state field picks which string drawLabel paints. In the fade state two
 * offscreen layers are composited with alphas read from fadeIn and fadeOut, the second text first
 * and the first text on top. showTexts stores both strings and hands the longer one to setText.
 */
package com.special.power.view.title;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.special.widgets.view.FontFitTextView;

import app.core.anim.FadeAnimator;
import app.feature.power.widget.title.TextLayoutListener;

public class AppleTextView extends FontFitTextView {
    /**
     * Origin for drawLabel; canvas.drawText treats textY as the text baseline, not the top of the
     * glyphs.
     */
    public float textX;
    public float textY;
    /**
     * getValue is cast to int and used as layer alpha in the fade state; a value of zero or below
     * skips the second text's layer for that frame.
     */
    public FadeAnimator fadeIn = new FadeAnimator(0.0f, 255.0f, 0.0f, 400.0f, null);
    public FadeAnimator fadeOut = new FadeAnimator(255.0f, 0.0f, 0.0f, 400.0f, null);
    public String firstText;
    public String secondText;
    // Drawing states: first text only, cross-fade between both texts, second text only
    public final int stateFirst;
    public final int stateFade;
    public final int stateSecond;
    /**
     * Selects the branch in onDraw; any value other than 0, 1 or 2 draws only the compound
     * drawables.
     */
    public int state;
    /**
     * Save flags passed to both saveLayerAlpha calls in the fade state.
     */
    public final int layerFlags;

    public AppleTextView(Context context) {
        super(context);
        this.stateFirst = 0;
        this.stateFade = 1;
        this.stateSecond = 2;
        this.state = this.stateFirst;
        this.layerFlags = 20;
        init();
    }

    public AppleTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.stateFirst = 0;
        this.stateFade = 1;
        this.stateSecond = 2;
        this.state = this.stateFirst;
        this.layerFlags = 20;
        init();
    }

    public final void init() {
        getViewTreeObserver().addOnGlobalLayoutListener(new TextLayoutListener(this));
        // drawLabel paints with getPaint() directly instead of going through TextView's layout, so
        // the paint needs the view's text size.
        getPaint().setTextSize(getTextSize());
        getPaint().setColor(-1);
    }

    @Override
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
            // innerHeight is the content height and innerWidth the content width inside the compound
            // paddings. For example, height 100 with 10 top and 10 bottom gives 80.
            int innerHeight = ((bottom - top) - compoundPaddingBottom) - compoundPaddingTop;
            int innerWidth = ((right - left) - compoundPaddingRight) - compoundPaddingLeft;
            // getCompoundDrawables orders the array left, top, right, bottom. Left and right
            // drawables are centred vertically: inner height 80, drawable height 20 and top
            // padding 10 give (80-20)/2+10 = 40.
            if (compoundDrawables[0] != null) {
                canvas.save();
                canvas.translate((float) (getPaddingLeft() + scrollX), (float) ((((innerHeight - compoundDrawables[0].getBounds().height()) / 2) + compoundPaddingTop) + scrollY));
                compoundDrawables[0].draw(canvas);
                canvas.restore();
            }
            if (compoundDrawables[2] != null) {
                canvas.save();
                // x is the view width plus scrollX, minus the right padding and the drawable
                // width; width 200, padding 8 and drawable 24 give 168.
                int paddingRight = ((((right + scrollX) - left) - getPaddingRight()) - compoundDrawables[2].getBounds().width()) - 0;
                int height = (((innerHeight - compoundDrawables[2].getBounds().height()) / 2) + compoundPaddingTop) - 0;
                canvas.translate((float) paddingRight, (float) (height + scrollY));
                compoundDrawables[2].draw(canvas);
                canvas.restore();
            }
            // Top and bottom drawables are centred horizontally between the compound paddings; the
            // bottom one is lifted by its own height above the bottom padding edge.
            if (compoundDrawables[1] != null) {
                canvas.save();
                canvas.translate((float) (scrollX + compoundPaddingLeft + 0 + ((innerWidth - compoundDrawables[1].getBounds().width()) / 2)), (float) (getPaddingTop() + scrollY + 0));
                compoundDrawables[1].draw(canvas);
                canvas.restore();
            }
            if (compoundDrawables[3] != null) {
                canvas.save();
                canvas.translate((float) (scrollX + compoundPaddingLeft + 0 + ((innerWidth - compoundDrawables[3].getBounds().width()) / 2)), (float) (((bottom - top) - getPaddingBottom()) + scrollY + 0 - compoundDrawables[3].getBounds().height()));
                compoundDrawables[3].draw(canvas);
                canvas.restore();
            }
        }
        switch (this.state) {
            case 0:
                drawLabel(canvas, this.firstText);
                return;
            case 1:
                // Each text goes into its own layer at the animator's alpha, so the whole label
                // fades evenly rather than glyph by glyph.
                float fadeInAlpha = this.fadeIn.getValue();
                if (fadeInAlpha > 0.0f) {
                    canvas.saveLayerAlpha(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), (int) fadeInAlpha, this.layerFlags);
                    drawLabel(canvas, this.secondText);
                    canvas.restore();
                }
                float fadeOutAlpha = this.fadeOut.getValue();
                if (fadeOutAlpha > 0.0f) {
                    canvas.saveLayerAlpha(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), (int) fadeOutAlpha, this.layerFlags);
                    drawLabel(canvas, this.firstText);
                    canvas.restore();
                    return;
                }
                return;
            case 2:
                drawLabel(canvas, this.secondText);
                return;
            default:
                return;
        }
    }

    /**
     * Null or empty text draws nothing.
     */
    public void drawLabel(Canvas canvas, String text) {
        if (!TextUtils.isEmpty(text)) {
            canvas.drawText(text, this.textX, this.textY, getPaint());
        }
    }

    /**
     * Both arguments must be non-null because length() is called on each. setText gets the longer
     * string, and the second one on a tie: ("abc", "de") sets "abc", ("ab", "cd") sets "cd".
     * onDraw paints the stored strings, not the text set here.
     */
    public void showTexts(String first, String second) {
        if (!TextUtils.isEmpty(first) && TextUtils.isEmpty(second)) {
        }
        this.firstText = first;
        this.secondText = second;
        if (first.length() > second.length()) {
            setText(first);
        } else {
            setText(second);
        }
    }
}
