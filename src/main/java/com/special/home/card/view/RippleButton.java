/*
 * Wraps a single TextView that is built in code and fills the button, so the text and its colour
 * are changed through setText, setTextColorResourse or getTextView.
 */
package com.special.home.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The home header's button: a text centred on the button's background.
 */
public class RippleButton extends FrameLayout {
    private final TextView textView;

    public RippleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // The value is in scaled pixels, the unit setTextSize(float) uses.
        textView.setTextSize(16);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTextView() {
        return textView;
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColorResourse(int colorRes) {
        // colorRes is a resource id, resolved through this view's resources.
        textView.setTextColor(getResources().getColor(colorRes));
    }
}
