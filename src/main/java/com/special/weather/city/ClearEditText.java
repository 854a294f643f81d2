/*
 * An EditText that shows a clear icon as its right compound drawable while it holds text, and
 * empties itself when touched in that area. The icon comes from the iconClear attribute, or from a
 * default drawable when the attribute is absent. A ClearTextWatcher is attached at setup, and
 * updateClearIcon switches the right drawable on or off based on the current text length.
 */
package com.special.weather.city;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.annotation.DrawableRes;

import com.special.weather.R;

import app.core.weather.city.ClearTextWatcher;

@SuppressLint("AppCompatCustomView")
public class ClearEditText extends EditText {

    /**
     * Fallback resource used when the XML gives no iconClear value, including when the
     * one-argument constructor passes null attributes.
     */
    public static final int defaultIconClear = R.drawable.wth_icon_weathercity_search_clear;
    public Drawable clearIcon;

    public ClearEditText(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ClearEditText(Context context, AttributeSet attr) {
        super(context, attr);
        initAttributes(context, attr);
    }

    public ClearEditText(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        initAttributes(context, attr);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);
        // getResourceId returns the given default when the attribute is not set.
        int iconClearId = typedArray.getResourceId(R.styleable.ClearEditText_iconClear, defaultIconClear);
        clearIcon = getResources().getDrawable(iconClearId);
        // Sets the initial state: an empty field starts without the icon.
        updateClearIcon();
        typedArray.recycle();

        addTextChangedListener(new ClearTextWatcher(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Example: width 500 and compound padding right 60 means a press with x from 440 up to
            // 499 clears the text.
            int eventX = (int) event.getX();
            // a touch inside the right compound area clears the text
            if ((eventX >= getWidth() - getCompoundPaddingRight()) && eventX < getWidth()) {
                setText("");
            }
        }
        // The event still goes to EditText, so focus and cursor handling go on as usual after a
        // clear.
        return super.onTouchEvent(event);
    }

    /**
     * set the drawable of the clear icon
     */
    public void setIconClear(@DrawableRes int resId) {
        clearIcon = getResources().getDrawable(resId);
        updateClearIcon();
    }

    /**
     * show or hide the clear icon
     */
    public void updateClearIcon() {
        // The array holds the left, top, right and bottom drawables; only index 2 (right) is
        // changed, and the other three are set back unchanged.
        Drawable[] drawables = getCompoundDrawables();
        if (length() > 0) {
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], clearIcon, drawables[3]);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], null, drawables[3]);
        }
    }
}
