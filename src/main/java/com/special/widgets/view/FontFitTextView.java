/*
 * Shrinks a TextView's font so its text fits the available width, but only on screens narrower
 * than 3 inches. On wider screens it caps the view at 200dp wide and leaves the size alone. Both a
 * width change and any text change run fitTextToWidth. That method measures with a separate
 * TextPaint and steps the size down 1px at a time to a floor of 10dp, switching to end ellipsis
 * when the floor is reached.
 */
package com.special.widgets.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatTextView;

import lib.ui.common.util.DensityUtil;

/**
 * 字体大小随宽度自适应的TextView
 */
public class FontFitTextView extends AppCompatTextView {
    public Context context = null;
    public float minTextSize;
    public TextPaint textPaint;
    public boolean fitting = false;//是否正在拟合字体大小
    public boolean smallScreen = true;
    
    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFit(context);
    }
    
    public FontFitTextView(Context context) {
        super(context);
        initFit(context);
    }
    
    public final void initFit(Context context) {
        this.context = context;
        textPaint = new TextPaint();
        textPaint.set(getPaint());
        minTextSize = DensityUtil.dpToPxFloat(context, 10);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Physical width in inches: for example, 1080px at 420 dpi gives about 2.57, which counts
        // as a small screen.
        smallScreen = (dm.widthPixels / dm.xdpi) < 3f;
        if (!smallScreen) {
            setMaxWidth(DensityUtil.dpToPx(context, 200f));
        }
    }
    
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw) {
            fitTextToWidth(getText().toString(), w);
        }
    }
    
    @Override
    public void onTextChanged(final CharSequence text, final int start,
            final int before, final int after) {
        fitTextToWidth(text.toString(), getWidth());
    }
    
    /**
     * @param minTextSize
     *            the minTextSize to set
     */
    public void setMinTextSize(int minTextSize) {
        // The value is in pixels, not dp, and only affects fits that run after this call.
        this.minTextSize = minTextSize;
    }
    
    public final void fitTextToWidth(String text, int viewWidth) {
        if (!smallScreen || viewWidth <= 0) {
            //大屏幕上一直保持规定大小
            return;
        }
        // fitting is set while a fit is in progress, so a nested call made during that fit
        // returns here.
        if (fitting) {
            return;
        }
        fitting = true;
        // Width left for text once compound padding, which includes any compound drawables, is
        // removed.
        viewWidth = viewWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
        float textSize = getTextSize();
        
        // Measuring on the copy keeps the view's own paint untouched until the final size is
        // known.
        textPaint.setTextSize(textSize);
        super.setEllipsize(null);
        // Example: at 40px, with the text measuring at least the width, it tries 39, 38 and so on
        // until the text fits. If the next step would reach minTextSize, it stops at the floor and
        // ellipsizes instead. A starting size already at or below the floor skips the loop.
        while (textSize > minTextSize) {
            if (textPaint.measureText(text) >= viewWidth) {
                textSize -= 1;
                if (textSize > minTextSize) {
                    textPaint.setTextSize(textSize);
                } else {
                    textSize = minTextSize;
                    super.setEllipsize(TextUtils.TruncateAt.END);
                    break;
                }
            } else {
                break;
            }
        }
        getPaint().setTextSize(textSize);
        fitting = false;
    }
}
