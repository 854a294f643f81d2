/*
 * Button that reads a font name, synthetic bold and all-caps from its XML attributes and applies
 * them at construction. All-caps is honoured only when the device language is English, using the
 * check in TypefacedTextView. The font comes from TypefaceLoader, and a load exception or null
 * result leaves the current typeface in place.
 */
package com.special.wifi.antivirus.common.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import com.alterel.wifi.R;

import base.common.ui.widget.font.TypefaceLoader;
import base.common.ui.widget.text.AllCapsTransformation;

@SuppressLint("AppCompatCustomView")
public class TypefacedButton extends Button {

    public String fontName;

    public TypefacedButton(Context context) {
        this(context, null);
    }

    public TypefacedButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypefacedButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.TypefacedButton, defStyle, 0);

        fontName = a.getString(R.styleable.TypefacedButton_button_font);
        // Missing or empty names become the empty string, which applyFont treats as no custom
        // font.
        if (TextUtils.isEmpty(fontName)) {
            fontName = "";
        }

        boolean isBold = a.getBoolean(R.styleable.TypefacedButton_button_bold, false);
        getPaint().setFakeBoldText(isBold);

        boolean allCaps = TypefacedTextView.isEnglishLocale(context)
                && a.getBoolean(R.styleable.TypefacedButton_button_all_caps, false);
        if (allCaps) {
            setTransformationMethod(new AllCapsTransformation(context));
        }

        // Public, so a caller that changes fontName later can call it again to reload the
        // typeface.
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
}
