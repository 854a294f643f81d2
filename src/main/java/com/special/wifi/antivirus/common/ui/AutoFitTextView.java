/*
 * Shrinks the font so the current text fits within the view's width minus its horizontal padding.
 * Each text change clears fitted and restores the size captured in the constructor. The next
 * onDraw then runs fitTextToWidth with the view's width, which steps the size down and applies it
 * in pixels before the superclass draws.
 */
package com.special.wifi.antivirus.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.alterel.wifi.R;

import lib.common.util.DensityUtils;

public class AutoFitTextView extends TypefacedTextView {

  public boolean fitted = false;
  public Paint measurePaint;
  /**
   * Stays -1 until the constructor stores the initial size. onTextChanged can run from the
   * superclass constructor while this is still 0, and the positive check skips the reset then.
   */
  public float defaultTextSize = -1f;
  public float minTextSize;
  public float fittedTextSize;

  public AutoFitTextView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    defaultTextSize = getTextSize();
    TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AutoFitTextView, 0, 0);
    try {
      // Falls back to 9dp converted to pixels when the attribute is absent.
      minTextSize = a.getDimension(R.styleable.AutoFitTextView_minTextSize, DensityUtils.dpToPx(context, 9f));
    } finally {
      a.recycle();
    }
  }

  public final void fitTextToWidth(String text, int viewWidth) {
    if (viewWidth <= 0) {
      return;
    }

    measurePaint = new Paint();
    measurePaint.set(this.getPaint());
    int measuredWidth = viewWidth - getPaddingLeft() - getPaddingRight();

    float[] widths = new float[text.length()];
    Rect bound = new Rect();
    measurePaint.getTextBounds(text, 0, text.length(), bound);
    int boundWidth = bound.width();
    fittedTextSize = getTextSize();
    // Shrink the text size one pixel at a time until the text fits or the minimum is passed
    while (boundWidth >= measuredWidth) {
      fitted = true;
      // The limit is checked before each one-pixel step, so the size can end up below the minimum:
      // with a minimum of 9 and a start of 9.5, it drops to 8.5 and then stops.
      if (fittedTextSize < minTextSize) {
        break;
      }
      fittedTextSize -= 1f;
      measurePaint.setTextSize(fittedTextSize);
      int textLen = measurePaint.getTextWidths(text, widths);
      boundWidth = 0;
      for (int i = 0; i < textLen; i++) {
        boundWidth += widths[i];
      }
    }
    setTextSize(TypedValue.COMPLEX_UNIT_PX, fittedTextSize);
  }

  @Override
  public void onDraw(final Canvas canvas) {
    if (!fitted) {
      fitTextToWidth(getText().toString(), getWidth());
    }
    super.onDraw(canvas);
  }

  @Override
  public void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
    fitted = false;
    if (defaultTextSize > 0) {
      setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
    }
    super.onTextChanged(text, start, before, after);
  }

}
