/*
 * Image view that catches any Throwable thrown while the base class draws, prints it and hands it
 * to ExceptionReporter. It also ignores null or recycled bitmaps passed to setImageBitmap.
 */
package com.special.wifi.antivirus.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import lib.common.module.antivirus.report.ExceptionReporter;

@SuppressLint("AppCompatCustomView")
public class ImageViewEx extends ImageView 
{
    /**
     * Set on every setImageBitmap call; once set, onDraw reports this marker instead of the
     * exception actually caught.
     */
    public Throwable drawException = null;
    
    public ImageViewEx(Context context) {
        super(context);
    }
    
    public ImageViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public ImageViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

	public ImageViewEx(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}


	@Override
    public void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Throwable e) {
            e.printStackTrace();
            ExceptionReporter.getInstance().report((drawException != null ? drawException : e), (String) ExceptionReporter.DEFAULT_TAG);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        drawException = new Exception("ImageViewEx setImageBitmap exception");
        // A null or recycled bitmap leaves the previously shown image in place.
        if (bm == null ||  bm.isRecycled()) {
            return;
        }
        super.setImageBitmap(bm);
    }
}
