/*
 * Shows progress as an inner ImageView whose width is the fraction progress / max of this layout's
 * width. setProgress filters each new value, stores it and posts a ProgressRunnable built on this
 * bar; updateWidth then writes the computed width into the image's layout params.
 */
package com.special.power.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.special.superpower.R;

import app.core.power.view.ProgressRunnable;

public class BatteryProgressBar extends RelativeLayout {
    public ImageView progressView;
    public int max = 100;
    public int progress = 0;
    public LayoutParams barLayoutParams = null;

    public BatteryProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public static void applyProgressWidth(BatteryProgressBar bar) {
        bar.updateWidth();
    }

    /**
     * Multiplies before dividing so integer math keeps precision: width 600, progress 50 and max
     * 200 give 150 px. A width of 0 before layout gives 0.
     */
    private int getViewLength() {
        return getWidth() * progress / max;
    }

    public int getMax() {
        return max;
    }

    /**
     * Returns a truncated percent of max, e.g. progress 150 of max 200 gives 75. Here and in
     * getViewLength, max must be nonzero.
     */
    public int getProgress() {
        return progress * 100 / max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        // Accepts a value only if it is at most max and is 0, exactly max, or above the current
        // progress. With progress 50, a call with 30 is dropped while 0 resets the bar.
        if (progress <= this.max && (progress == 0 || progress == this.max || progress > this.progress)) {
            this.progress = progress;
            post(new ProgressRunnable(this));
        }
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.progress_bar_layout, this);
        progressView = (ImageView) findViewById(R.id.progress_);
    }

    public final void updateWidth() {
        progressView.setAdjustViewBounds(true);
        barLayoutParams = (LayoutParams) progressView.getLayoutParams();
        barLayoutParams.width = getViewLength();
        progressView.setLayoutParams(barLayoutParams);
    }
}
