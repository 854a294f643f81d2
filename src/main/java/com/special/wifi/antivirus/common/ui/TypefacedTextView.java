/*
 * TextView that applies a font name, synthetic bold and all-caps from XML attributes in the same
 * way as TypefacedButton. It also offers an optional callback after each layout pass. It records
 * the last values passed to setMaxLines and setSingleLine, and it provides the English-locale
 * check that both widgets use.
 */
package com.special.wifi.antivirus.common.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alterel.wifi.R;

import base.common.ui.widget.font.TypefaceLoader;
import base.common.ui.widget.text.AllCapsTransformation;

import java.util.Locale;

@SuppressLint("AppCompatCustomView")
public class TypefacedTextView extends TextView {

    public static interface OnLayoutListener {
        void onViewLaidOut(TypefacedTextView view);
    }

    public OnLayoutListener onLayoutListener = null;
    public String fontName;
    /**
     * Neither field has an initializer, so values recorded by the overridden setters while the
     * superclass constructor runs are kept. Otherwise they start at false and 0.
     */
    public boolean singleLine;
    public int maxLines;

    public TypefacedTextView(Context context) {
        this(context, null);
    }

    public TypefacedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypefacedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.TypefacedTextView, defStyle, 0);

        fontName = a.getString(R.styleable.TypefacedTextView_text_font);
        if (TextUtils.isEmpty(fontName)) {
            fontName = "";
        }

        boolean isBold = a.getBoolean(R.styleable.TypefacedTextView_text_bold, false);
        getPaint().setFakeBoldText(isBold);

        boolean allCaps = TypefacedTextView.isEnglishLocale(context)
                && a.getBoolean(R.styleable.TypefacedTextView_text_all_caps, false);
        if (allCaps) {
            setTransformationMethod(new AllCapsTransformation(context));
        }

        applyFont();

        a.recycle();
    }

    public final void applyFont() {
        if (!TextUtils.isEmpty(fontName)) {
            try {
                Typeface font = TypefaceLoader.load(getContext(), fontName);
                if (font != null) {
                    setTypeface(font);
                }
            } catch (Exception e) {
                // The font won't be applied.
            }
        }
    }

    /**
     * Returns the last value given to setMaxLines on this view, or 0 if none was recorded.
     */
    public int getMaxLinesInternal() {
        return maxLines;
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        // The listener is called after the superclass finishes layout, so it sees the new bounds.
        super.onLayout(changed, left, top, right, bottom);
        if (onLayoutListener != null) {
            onLayoutListener.onViewLaidOut(this);
        }
    }

    @Override
    public void setMaxLines(final int maxlines) {
        super.setMaxLines(maxlines);
        this.maxLines = maxlines;
    }

    /**
     * Register a callback to be invoked when the view be laid out. Note:callback will not be invoked unless {@link #onLayout(boolean, int, int, int, int)} called.
     */
    public void setOnLayoutListener(final OnLayoutListener l) {
        // Passing null stops the callbacks.
        onLayoutListener = l;
    }

    @Override
    public void setSingleLine(final boolean single) {
        super.setSingleLine(single);
        this.singleLine = single;
    }

    public static boolean isEnglishLocale(Context context) {
        // Only the language code is compared, so any English region such as en-US or en-GB
        // matches. A null locale returns false.
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale != null) {
            return Locale.ENGLISH.getLanguage().equals(locale.getLanguage());
        }
        return false;
    }
}
