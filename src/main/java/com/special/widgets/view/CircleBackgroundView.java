/*
 * Draws a fixed centre ring with two ripple circles that grow out from it and fade, giving a
 * pulsing background. The constructors build three paints and an AnimatorSet of two looping 0-to-1
 * animators, the outer one delayed by a second; their update listeners receive this view. The
 * static setters store the radii and view size that onDraw reads. The ripples are drawn only while
 * animating is true, and nothing here starts the AnimatorSet.
 */
package com.special.widgets.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import lib.common.util.DensityUtils;
import lib.common.widget.listener.InnerRadiusListener;
import lib.common.widget.listener.LayoutListener;
import lib.common.widget.listener.OuterRadiusListener;

public class CircleBackgroundView extends View {


    /**
     * Because this is static, every instance shares it and each constructor overwrites it. onDraw
     * uses half of it as the centre ring's radius.
     */
    public static int ringRadius;

    public Context context;

    public int maxRadius = 0;

    /**
     * 圈圈颜色
     */
    public int ringColor = Color.parseColor("#ffffff");

    public Paint ringPaint = null;
    public Paint innerPaint;
    public Paint outerPaint;

    public int thinStroke;
    public int thickStroke;

    //动画执行器
    public AnimatorSet animatorSet = null;

    //标记是否在执行动画
    public boolean animating = false;

    public float innerRadius = 0f;
    public float outerRadius = 0f;

    public int innerAlpha = 229;
    public int outerAlpha = Math.round(255 * 0.4f);

    public int viewWidth = 0;
    public int viewHeight = 0;


    public CircleBackgroundView(Context context) {
        super(context);
        this.context = context;
        initPaints(null, 0);
    }

    public CircleBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints(attrs, 0);
    }

    public CircleBackgroundView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaints(attrs, defStyle);
    }


    public final void initPaints(AttributeSet attrs, int defStyle) {
        // 160dp, or 130dp when getScreenWidth reports 480 or less.
        ringRadius = DensityUtils.dpToPx(context, 160f);

        if (DensityUtils.getScreenWidth(context) <= 480) {
            ringRadius = DensityUtils.dpToPx(context, 130f);
        }

        //监听全局布局
        ViewTreeObserver vto = getViewTreeObserver();
        // The layout listener receives this view. viewWidth and viewHeight can also be filled from
        // getWidth and getHeight in onDraw.
        vto.addOnGlobalLayoutListener(new LayoutListener(this));


        thinStroke = DensityUtils.dpToPx(getContext(), 1f);
        thickStroke = DensityUtils.dpToPx(getContext(), 4f);
        Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        basePaint.setColor(ringColor);
        basePaint.setStyle(Paint.Style.STROKE);
        basePaint.setAlpha(innerAlpha);
        basePaint.setAntiAlias(true);
        basePaint.setDither(false);


        // Each paint copies basePaint. The ring is 4dp wide and opaque; the ripples are 1dp, with
        // the inner at alpha 229 and the outer at 102, which is 255 * 0.4 rounded.
        this.ringPaint = new Paint(basePaint);
        ringPaint.setStrokeWidth(thickStroke);
        ringPaint.setAlpha(255);

        this.innerPaint = new Paint(basePaint);
        innerPaint.setStrokeWidth(thinStroke);
        innerPaint.setAlpha(innerAlpha);

        this.outerPaint = new Paint(innerPaint);
        outerPaint.setAlpha(outerAlpha);


        // See ValueAnimator documentation to understand what each for these
        // properties do
        ValueAnimator innerAnimator = ValueAnimator.ofFloat(0f, 1f);
        innerAnimator.setInterpolator(new LinearInterpolator());
        innerAnimator.setDuration(2000);
        innerAnimator.setRepeatCount(ValueAnimator.INFINITE);
        innerAnimator.addUpdateListener(new InnerRadiusListener(this));


        ValueAnimator outerAnimator = ValueAnimator.ofFloat(0f, 1f);
        outerAnimator.setInterpolator(new LinearInterpolator());
        // Both animators last 2000ms and the outer starts 1000ms later, so the two ripples stay
        // half a cycle apart.
        outerAnimator.setStartDelay(1000);
        outerAnimator.setDuration(2000);
        outerAnimator.setRepeatCount(ValueAnimator.INFINITE);
        outerAnimator.addUpdateListener(new OuterRadiusListener(this));


        animatorSet = new AnimatorSet();
        animatorSet.playTogether(innerAnimator, outerAnimator);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //设置完真实宽高。。
        if (viewWidth == 0 || viewHeight == 0) {
            // Sizes are captured only while either is still 0. Later size changes reach onDraw
            // only through setViewWidth and setViewHeight.
            viewWidth = getWidth();
            viewHeight = getHeight();
        }

        int centerX = viewWidth / 2;
        int centerY = viewHeight / 2;

        canvas.drawCircle(centerX, centerY, ringRadius / 2, ringPaint);

        if (animating) {
            if (innerRadius > 0f) {
                // Alpha falls linearly with the same fraction that grows the radius: the inner
                // alpha of 229 at 0.5 becomes 114, and it nears 0 at 1.
                innerPaint.setAlpha(alphaFor(innerRadius, innerAlpha));
                canvas.drawCircle(centerX, centerY, scaledRadius(innerRadius), innerPaint);
            }
            if (outerRadius > 0f) {
                outerPaint.setAlpha(alphaFor(outerRadius, outerAlpha));
                canvas.drawCircle(centerX, centerY, scaledRadius(outerRadius), outerPaint);
            }

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 如果宽度不是MeasureSpec.EXACTLY 就按MeasureSpec.UNSPECIFIED测量
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // View's default measure uses the given size for EXACTLY and AT_MOST but the suggested
        // minimum for UNSPECIFIED. Converting the spec therefore makes wrap_content shrink to the
        // background or minimum size instead of filling the parent.
        if (widthMode != MeasureSpec.EXACTLY) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.UNSPECIFIED);
        }
        //如果高度不是MeasureSpec.EXACTLY 就按MeasureSpec.UNSPECIFIED测量
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.UNSPECIFIED);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Each static setter writes one field and returns the value it wrote.
     */
    public static float setInnerRadius(CircleBackgroundView circleBackgroundView, float radius) {
        circleBackgroundView.innerRadius = radius;
        return radius;
    }

    public static float setOuterRadius(CircleBackgroundView circleBackgroundView, float radius) {
        circleBackgroundView.outerRadius = radius;
        return radius;
    }

    public final int scaledRadius(float scale) {

        // maxRadius is computed once from viewWidth and then kept, so it depends on the width
        // being known by the first call. With viewWidth 1080 and ringRadius 480, maxRadius is 300,
        // and scale 0.5 gives 150 + 240 = 390, so ripples start at the ring's edge.
        if (maxRadius <= 0) {
            //maxRadius 表示圆圈可扩散的最大距离
            maxRadius = (viewWidth - ringRadius) / 2;
        }

        return ((int) (maxRadius * scale)) + ringRadius / 2;
    }

    public final int alphaFor(float interpolatedTime, int startAlpha) {
        return (int) (startAlpha * (1 - interpolatedTime));
    }

    public static int setViewWidth(CircleBackgroundView circleBackgroundView, int width) {
        circleBackgroundView.viewWidth = width;
        return width;
    }

    public static int setViewHeight(CircleBackgroundView circleBackgroundView, int height) {
        circleBackgroundView.viewHeight = height;
        return height;
    }

}
