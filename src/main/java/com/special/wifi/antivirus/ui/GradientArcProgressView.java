/*
 * Draws a ring of fixed thickness: a solid background circle and, over it, a circle stroked with a
 * sweep gradient whose start angle is turned by a rotation matrix. onDraw computes the center and
 * radius once from the view width and draws the background. It then draws either a gradient fixed
 * at the top or, after markFinished, a gradient rotated by progress through drawProgressArc. Each
 * finished draw posts an ArcProgressStepTask, and the constructor posts an ArcProgressStartTask
 * after 100 ms; both take this view, and the static progress accessors give outside code read and
 * write access to the rotation value.
 */
package com.special.wifi.antivirus.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import lib.common.module.antivirus.widget.ArcProgressStartTask;
import lib.common.module.antivirus.widget.ArcProgressStepTask;

public class GradientArcProgressView extends View
{
    public float strokeWidth;
    public int style = 0;
    /**
     * Selects the rotation sense in drawArc: 0 subtracts progress from the start angle, 1 adds it,
     * and any other value leaves the matrix as it was last set.
     */
    public int direction = 1;
    public SweepGradient sweepShader;
    /**
     * No positions array is passed to SweepGradient, so these colors are spread evenly around the
     * circle.
     */
    public int[] gradientColors = {16777215, 1090519039, -2130706433, -1};
    public Matrix rotationMatrix = new Matrix();
    /**
     * Degrees added to or subtracted from the start angle; drawArc reduces the result modulo 360.
     */
    public int progress = 0;
    public boolean finished = false;
    /**
     * center and radius stay 0 until the first onDraw fills them in, and are not recomputed
     * afterwards.
     */
    public int center = 0;
    public int radius = 0;
    public Paint backgroundPaint = new Paint();
    public Paint progressPaint = new Paint();
    public int backgroundColor = 872415231;
    public int progressColor = -1;
    
    public GradientArcProgressView(Context context) {
        this(context, null);
    }
    
    public GradientArcProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public GradientArcProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The stroke is 2 dp converted to pixels for this display.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, context.getResources().getDisplayMetrics());
        style = 0;
        direction = 1;
        postDelayed(new ArcProgressStartTask(this), 100L);
    }
    
    public static int getProgress(GradientArcProgressView view) {
        return view.progress;
    }
    
    public static int setProgress(GradientArcProgressView view, int progress) {
        view.progress = progress;
        return progress;
    }
    
    public void setStyle(final int style) {
        this.style = style;
    }
    
    public final void drawProgressArc(final Canvas canvas, final int center, final int radius) {
        this.drawArc(canvas, center, radius);
        // A new ArcProgressStepTask is posted on every call, so while finished is true each frame
        // drawn queues one more task for this view.
        this.post(new ArcProgressStepTask(this));
    }
    
    public void markFinished() {
        // Repeat calls return early, so only the first call triggers a redraw; postInvalidate lets
        // this be called off the UI thread.
        if (this.finished) {
            return;
        }
        this.finished = true;
        this.postInvalidate();
    }
    
    public final void drawBackgroundArc(final Canvas canvas, final int center, final int radius) {
        this.backgroundPaint.setColor(this.backgroundColor);
        this.backgroundPaint.setStyle(Paint.Style.STROKE);
        this.backgroundPaint.setStrokeWidth(this.strokeWidth);
        this.backgroundPaint.setAntiAlias(true);
        canvas.drawCircle((float)center, (float)center, (float)radius, this.backgroundPaint);
    }
    
    public final void drawArc(final Canvas canvas, final int center, final int radius) {
        this.progressPaint.setStrokeWidth(this.strokeWidth);
        this.progressPaint.setColor(this.progressColor);
        this.progressPaint.setAntiAlias(true);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        // The shader is built once with the center known at that time; later draws only change its
        // local matrix.
        if (this.sweepShader == null) {
            this.sweepShader = new SweepGradient((float)center, (float)center, this.gradientColors, (float[])null);
        }
        // Java's % keeps the sign, so progress 30 gives (-120) % 360 = -120 degrees, and progress
        // 0 gives -90.
        if (this.direction == 0) {
            this.rotationMatrix.setRotate((-90 - this.progress) % 360, (float)center, (float)center);
        }
        else if (this.direction == 1) {
            // Progress 30 gives -60 degrees and progress 450 gives 360 % 360 = 0. SweepGradient
            // starts at the 3 o'clock position, so -90 puts the gradient's start at 12 o'clock
            // before progress is added.
            this.rotationMatrix.setRotate((this.progress - 90) % 360, (float)center, (float)center);
        }
        this.sweepShader.setLocalMatrix(this.rotationMatrix);
        this.progressPaint.setShader(this.sweepShader);
        canvas.drawCircle((float)center, (float)center, (float)radius, this.progressPaint);
    }
    
    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Half the width serves as both x and y of the center, so the ring assumes a square view;
        // if the width is still 0 here, center stays 0 and is tried again on the next draw.
        if (this.center == 0) {
            this.center = this.getWidth() / 2;
        }
        if (this.radius == 0) {
            // Taking off half the stroke keeps the stroke inside the bounds: a width of 200 px and
            // a 6 px stroke give center 100 and radius 97.
            this.radius = (int)(this.center - this.strokeWidth / 2.0f);
        }
        this.drawBackgroundArc(canvas, this.center, this.radius);
        if (this.finished) {
            this.drawProgressArc(canvas, this.center, this.radius);
        }
        else {
            this.progressPaint.setStrokeWidth(this.strokeWidth);
            this.progressPaint.setColor(this.progressColor);
            this.progressPaint.setAntiAlias(true);
            this.progressPaint.setStyle(Paint.Style.STROKE);
            if (this.sweepShader == null) {
                this.sweepShader = new SweepGradient((float)this.center, (float)this.center, this.gradientColors, (float[])null);
            }
            // Before markFinished the gradient is fixed at -90 degrees, starting at the top,
            // whatever progress holds.
            this.rotationMatrix.setRotate(-90.0f, (float)this.center, (float)this.center);
            this.sweepShader.setLocalMatrix(this.rotationMatrix);
            this.progressPaint.setShader(this.sweepShader);
            canvas.drawCircle((float)this.center, (float)this.center, (float)this.radius, this.progressPaint);
        }
    }
}
