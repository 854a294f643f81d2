/*
 * After every layout pass, computes where the title view draws its label. It centres the label
 * horizontally by its measured width and vertically by its font height, both inside the compound
 * padding.
 */
package app.feature.power.widget.title;

import android.graphics.Paint;
import android.view.ViewTreeObserver;

import com.special.power.view.title.AppleTextView;

/**
 * Centres the label in the view after each layout: textX and textY are where it is drawn.
 */
public class TextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AppleTextView view;

    public TextLayoutListener(AppleTextView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        Paint paint = view.getPaint();
        String text = view.getText().toString();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int left = view.getCompoundPaddingLeft();
        int top = view.getCompoundPaddingTop();
        int width = view.getWidth() - left - view.getCompoundPaddingRight();
        int height = view.getHeight() - top - view.getCompoundPaddingBottom();
        // E.g. 300 px of room inside the padding and a label 100 px wide give textX = left + 100.
        view.textX = left + (width - paint.measureText(text)) / 2;
        // A baseline, not a top: the ascent is negative, so subtracting it moves the glyphs down
        // into the box. E.g. height 60, ascent -20, descent 5 give top + 17.5 + 20.
        view.textY = top + (height - (metrics.descent - metrics.ascent)) / 2 - metrics.ascent;
    }
}
