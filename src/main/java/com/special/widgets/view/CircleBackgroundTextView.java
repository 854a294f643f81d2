/*
 * Draws a circular percentage badge in circle mode, or the normal text with an optional bitmap
 * centred and scaled on top when circle mode is off. In circle mode, onDraw does one of two
 * things. It either flips between two snapshot bitmaps with a Camera Y-axis rotation driven by the
 * attached animation's value, or, when no background is set, paints two concentric circles, a
 * progress arc taken from percentText and the percent label. The paints, bitmaps, centre point and
 * percentText are public fields the caller must fill in before the mode that uses them draws.
 */
package com.special.widgets.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.appcompat.widget.AppCompatTextView;

import lib.common.util.DensityUtils;
import lib.common.widget.animation.ValueAnimation;
import lib.common.widget.scale.AnimScaler;

public class CircleBackgroundTextView extends AppCompatTextView {


    public Context context;
    public String percentText = "";

    /**
     * 非圆圈模式下居中绘制的图片
     */
    public Drawable animDrawable;

    public AnimScaler animScaler;


    /**
     * 图片固有宽度
     */
    public int drawWidth;

    /**
     * 图片固有高度
     */
    public int drawHeight;


    /**
     * 是否为圆圈模式
     */
    public boolean circleMode;

    /**
     * 是否超过范围
     */
    public boolean overLimit;

    public boolean animating = false;

    /**
     * 当前动画不提供值时使用的值
     */
    public float fallbackValue = 0.0f;

    /**
     * 中心点X
     */
    public int centerX;
    /**
     * 中心点Y
     */
    public int centerY;


    public Paint outerPaint;

    public Paint innerPaint;

    public Paint progressPaint;

    public Paint textPaint;

    public PaintFlagsDrawFilter drawFilter = null;

    /**
     * 文本boundds
     */
    public Rect textBounds = new Rect();

    /**
     * 圆圈 rect
     */
    public RectF circleRect = new RectF();

    /**
     * 外圈半径(dp)
     */
    public int outerRadiusDp = 18;

    /**
     * 内圈半径(dp)
     */
    public int innerRadiusDp = 14;

    /**
     * Every constructor fixes this at -90. Android arcs start at 3 o'clock and run clockwise, so
     * -90 starts the progress arc at the top.
     */
    public final int startAngle;

    public float sweepAngle;


    public boolean rotating;

    /**
     * Faces of the flip: the front is shown while the rotation value is at most 90 and the back
     * once it passes 90. A null bitmap simply skips its half.
     */
    public Bitmap frontBitmap, backBitmap;

    /**
     * 旋转变换动画
     */
    public Transformation transformation;

    /**
     * 旋转面板
     */
    public final Camera camera;

    /**
     * 绘制旋转时需要
     */
    public Paint bitmapPaint;


    public CircleBackgroundTextView(Context context) {
        super(context);
        this.startAngle = -90;
        this.sweepAngle = -90.0f;
        this.camera = new Camera();
        this.transformation = new Transformation();
        getPaint().setAntiAlias(true);
        this.context = context;
    }

    public CircleBackgroundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.startAngle = -90;
        this.sweepAngle = -90.0f;
        this.camera = new Camera();
        this.transformation = new Transformation();
        getPaint().setAntiAlias(true);
        this.context = context;
    }

    public CircleBackgroundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.startAngle = -90;
        this.sweepAngle = -90.0f;
        this.camera = new Camera();
        this.transformation = new Transformation();
        getPaint().setAntiAlias(true);
        this.context = context;
    }


    /**
     * 获得变换后的值
     */
    private float getValue() {
        // Only a ValueAnimation supplies a value; any other animation, or none, gives
        // fallbackValue, which stays 0 unless a caller changes it.
        Animation v = getAnimation();
        if (v instanceof ValueAnimation) {
            return ((ValueAnimation) v).getValue();
        } else {
            return fallbackValue;
        }
    }

    /**
     * 绘制两个圈
     */
    public final void drawCircles(Canvas canvas) {
        //外面的圈圈 半径为 outerRadius
        int outerRadius = DensityUtils.dpToPx(context, outerRadiusDp);
        // circleRect is reused, so after this method it holds the inner circle's bounds. onDraw
        // draws the progress arc into that rectangle, so the arc follows the inner radius; at
        // density 2, 14dp is 28px, giving a 56px square.
        circleRect.set(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);
        canvas.drawArc(circleRect, 0, 360, true, outerPaint);

        //内部
        int innerRadius = DensityUtils.dpToPx(context, innerRadiusDp);
        circleRect.set(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius);
        canvas.drawArc(circleRect, 0, 360, false, innerPaint);


    }


    public final void drawPercentText(Canvas canvas) {
        // Bounds are measured at the paint's current size. The number is centred on its width and
        // shifted 2dp left. Because textBounds.top is negative, subtracting half of it puts the
        // baseline below centerY, which centres the digits vertically.
        textPaint.getTextBounds(percentText, 0, percentText.length(), textBounds);

        canvas.drawText(percentText, centerX - (textBounds.right - textBounds.left) / 2 - DensityUtils.dpToPx(context, 2f),
                centerY - textBounds.top / 2, textPaint);

        // The percent sign is drawn at 7sp, just right of the number and 1dp below centre. The
        // paint is then set to 13sp, so textPaint is expected to run at 13sp between draws.
        int oldSize = 13;
        textPaint.setTextSize(DensityUtils.spToPx(context, 7));

        canvas.drawText("%", centerX + (textBounds.right - textBounds.left) / 2 + DensityUtils.dpToPx(context, 1f),
                centerY + DensityUtils.dpToPx(context, 1f), textPaint);
        textPaint.setTextSize(DensityUtils.spToPx(context, oldSize));

    }


    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {

        if (circleMode) {
            if (rotating) {
                canvas.setDrawFilter(drawFilter);
                // A negative value means the flip has not started, so that frame draws nothing at
                // all.
                final float value = getValue();
                if (value < 0) {
                    return;
                }

                Matrix matrix = transformation.getMatrix();
                // From 0 to 90 the front turns from flat to edge-on at angle -value. Past 90 the
                // back is drawn at 180 - value, so 120 gives 60 degrees and 180 is flat, which
                // makes the two halves read as one flip.
                if (value <= 90 && frontBitmap != null) {
                    applyCameraRotation(matrix, centerX, centerY, 0, -value);
                    canvas.save();
                    canvas.concat(matrix);
                    canvas.drawBitmap(frontBitmap, 0, 0, bitmapPaint);
                    canvas.restore();
                }

                if (90 < value && backBitmap != null) {
                    applyCameraRotation(matrix, centerX, centerY, 0, 180 - value);
                    canvas.save();
                    canvas.concat(matrix);
                    canvas.drawBitmap(backBitmap, 0, 0, bitmapPaint);
                    canvas.restore();
                }
            } else {
                // The badge is painted only without a background drawable; with one, circle mode
                // shows just that background.
                if (getBackground() == null) {
                    //draw base
                    this.drawCircles(canvas);

                    //draw progress bar
                    sweepAngle = Integer.parseInt(percentText) * 360 / 100;

                    if (overLimit) {
                        progressPaint.setColor(Color.parseColor("#FF5500"));
                    } else {
                        progressPaint.setColor(Color.parseColor("#82E33D"));
                    }

                    canvas.drawArc(circleRect, startAngle, sweepAngle, false, progressPaint);

                    //draw percent text
                    this.drawPercentText(canvas);
                }


            }
        } else {
            super.onDraw(canvas);
            // In this branch animDrawable must be a BitmapDrawable, because it is cast without a
            // check.
            if (animDrawable != null && ((BitmapDrawable) animDrawable).getBitmap() != null) {
                float scale;
                if (animScaler != null) {
                    scale = animScaler.getScale();
                } else {
                    scale = 1;
                }

                // Centres the scaled intrinsic size in the view. Width 200, drawWidth 40 and scale
                // 1.5 give left 100 - 30 = 70 and right 130; without an AnimScaler the scale is 1.
                int left = (int) (getWidth() / 2 - drawWidth * scale / 2);
                int top = (int) (getHeight() / 2 - drawHeight * scale / 2);
                int right = (int) (getWidth() / 2 + drawWidth * scale / 2);
                int bottom = (int) (getHeight() / 2 + drawHeight * scale / 2);
                //放大
                Rect rect = new Rect(left, top, right, bottom);
                final Bitmap bitmap = ((BitmapDrawable) animDrawable).getBitmap();
                canvas.drawBitmap(bitmap, null, rect, getPaint());
            }
        }

    }


    /**
     * Resource 0 clears the image and redraws. Otherwise the drawable and its intrinsic size are
     * stored without invalidate, so the new image appears on the next redraw.
     */
    public void setAnimDrawable(int animDrawableRes) {
        //设置为空
        if (animDrawableRes == 0) {
            animDrawable = null;
            invalidate();
        } else {
            animDrawable = getResources().getDrawable(animDrawableRes);
            drawWidth = animDrawable.getIntrinsicWidth();
            drawHeight = animDrawable.getIntrinsicHeight();
        }


    }


    public void setIsRotationg(boolean isRotating) {
        this.rotating = isRotating;
    }

    /**
     * 以 (x, y) 为中心做相机旋转变换
     */
    public final void applyCameraRotation(Matrix matrix, float x, float y, float degreesX, float degreesY) {
        Camera camera = this.camera;
        camera.save();

        if (degreesX != 0.0f) {
            camera.rotateX(degreesX);
        }
        if (degreesY != 0.0f) {
            camera.rotateY(degreesY);
        }

        camera.getMatrix(matrix);
        camera.restore();

        // Camera rotates about the origin, so the pre and post translations move the pivot to (x,
        // y). save and restore leave the shared camera unrotated between calls.
        matrix.preTranslate(-x, -y);
        matrix.postTranslate(x, y);
    }
}
