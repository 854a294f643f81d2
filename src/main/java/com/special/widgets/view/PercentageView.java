/*
 * Draws a circular progress ring: a full background circle in bgColor, with an arc over it in
 * progressColor from the top (-90°) clockwise to the current angle. setCheckerValue turns a
 * percent into an end angle and starts an AngleAnimation, whose frames update its current angle
 * and invalidate the view. onDraw reads the animated angle while an animation is attached, and the
 * stored angle otherwise. Each draw also reports the progress so far, scaled to checkerValue, to
 * drawListener. The ring's rectangle is sized once, from the view height, on the first draw.
 */
package com.special.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.special.widgets.R;

import app.common.widgets.listener.AnimationEndListener;
import app.common.widgets.listener.PreDrawListener;
import lib.ui.common.util.DensityUtil;

public class PercentageView extends View {
  /**
   * 开始角度
   */
  public final int startAngle = -90;
  /**
   * 结束角度
   */
  public final int endAngle = 270;
  public final int maxValue = 800;
  public int checkerValue = 0;
  /**
   * End angle for the current value; -90 is the top of the circle, so 0% draws no arc.
   */
  public float angle = -90;
  public Context context = null;
  /**
   * 画笔的宽度
   */
  public int borderWidth = 0;
  /**
   * 画圆用的画笔
   */
  public Paint paint = new Paint();
  /**
   * Adds anti-aliasing and bitmap filtering to everything drawn on the canvas in onDraw.
   */
  public PaintFlagsDrawFilter drawFilter = null;

  public AnimListener animListener = null;
  /**
   * 默认背景色
   */
  public int bgColor = R.color.widgets_color_background_gray;

  /**
   * 默认进度条颜色
   */
  public int progressColor = R.color.widgets_color_white;

  /**
   * 是否圆头
   */
  public boolean roundCap = false;
  /**
   * 进度圈宽度 单位dp
   */
  public int circleWidth = 6;

  public ProgressDrawListener drawListener = null;
  /**
   * Becomes true on the first draw, and the rectangles are not recomputed after that, even if the
   * size changes.
   */
  public boolean sizeReady = false;

  /**
   * 最外层的矩形 用于画圆
   */
  public RectF outerRect = new RectF();

  /**
   * 中间的矩形
   */
  public RectF middleRect = new RectF();
  /**
   * 里面的矩形 最小
   */
  public RectF innerRect = new RectF();

  public Path path = new Path();

  //角度变换的动画
  public AngleAnimation angleAnimation = null;

  public PercentageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  public PercentageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  /**
   * 设置自定义动画完毕的监听
   * @param listener
   */
  public void setAnimListener(AnimListener listener) {
    this.animListener = listener;
  }

  /**
   * 设置进度圈的背景颜色
   * @param bgColor
   */
  public void setBgColor(int bgColor) {
    this.bgColor = bgColor;
  }

  /**
   * 设置进度数值
   * @param value
   */
  public void setCheckerValue(int value) {
    // The animation lasts value*10 ms but at least 800 ms: 50 gives 800 ms and 90 gives 900 ms.
    int displayValue = toDisplayValue(value);
    // Integer arithmetic: 25 gives 0°, 100 gives 270°, and 33 gives 11880/100 = 118, so 28°.
    angle = (value * 360) / 100 - 90; // 进度转换成角度
    // Every call restarts from the top (-90°), not from the previous angle.
    angleAnimation = new AngleAnimation(-90, angle, displayValue);
    angleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
    checkerValue = value;
    super.startAnimation(angleAnimation);
    angleAnimation.setAnimationListener(new AnimationEndListener(this));
  }

  public int toDisplayValue(int value) {
    int scaled = value * 10;
    return scaled <= 800 ? 800 : scaled;
  }

  /**
   * 设置进度圈的粗细，单位为dp
   * @param circleWidth
   */
  public void setCircleWidth(int circleWidth) {
    this.circleWidth = circleWidth;
  }

  public void setDrawListener(ProgressDrawListener listener) {
    this.drawListener = listener;
  }

  /**
   * 设置进度的颜色
   * @param progressColor
   */
  public void setProgressColor(int progressColor) {
    this.progressColor = progressColor;
  }

  /**
   * 设置尾端是否圆角
   * @param roundCap
   */
  public void setRoundCap(boolean roundCap) {
    this.roundCap = roundCap;
  }

  /**
   * 初始化一些必要的参数
   * @param context
   */
  public final void initView(Context context) {
    this.context = context;
    paint.setAntiAlias(true);//抗锯齿
    drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
  }

  @Override public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.setDrawFilter(drawFilter);
    //第一次的时候初始化三个矩形，每次刷新不需要重新初始化
    if (!sizeReady) {
      //画笔的宽度
      this.borderWidth = DensityUtil.dpToPx(getContext(), this.circleWidth);

      // 纵向偏移
      final int verticalOffset = DensityUtil.dpToPx(getContext(), 3);

      //初始化矩形的坐标
      sizeReady = true;
      // qSize is the diameter that keeps a stroke centred on the circle inside the view: with
      // height 100 and border 12, the circle's box runs from 6 to 94 on both axes.
      int qSize = getHeight() - this.borderWidth; // 圆的直径
      // 最外层矩形
      outerRect.set(this.borderWidth / 2, this.borderWidth / 2,
              this.borderWidth / 2 + qSize, this.borderWidth / 2 + qSize);

      // 中间矩形
      middleRect.set(this.borderWidth / 2, this.borderWidth / 2 + verticalOffset,
              this.borderWidth / 2 + qSize, verticalOffset + qSize + this.borderWidth / 2);

      //最内层矩形
      innerRect.set(this.borderWidth / 2 + this.borderWidth, this.borderWidth / 2
              + this.borderWidth, qSize - this.borderWidth / 2, qSize - this.borderWidth / 2);
    }

    // Read once, so the arc and the reported progress use the same angle.
    float _angle = getAngel();
    // 1. 绘制背景圆圈
    canvas.save();

    paint.setColor(this.context.getResources().getColor(this.bgColor)); // 圆圈背景色
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(borderWidth);
    // Full background circle, drawn with the same stroke width as the progress arc.
    canvas.drawArc(outerRect, 0, 360, false, paint);
    canvas.restore();

    //2. 绘制进度条
    canvas.save();

    paint.setColor(this.context.getResources().getColor(this.progressColor)); // 进度颜色
    paint.setStyle(Paint.Style.STROKE);
    paint.setAntiAlias(true);

    if (roundCap) {
      paint.setStrokeCap(Paint.Cap.ROUND);
    }

    paint.setStrokeWidth(this.borderWidth);
    // The sweep is measured from the top, so an angle of 90 draws half the ring.
    canvas.drawArc(outerRect, startAngle, _angle - startAngle, false, paint);

    canvas.restore();

    if (this.drawListener != null) {
      // Progress is the fraction of the target sweep covered, times checkerValue: halfway through
      // a 50% animation it reports 25. With value 0 the ratio is 0/0, and the int cast turns the
      // resulting NaN into 0.
      this.drawListener.onProgress(
              (int) ((((_angle - startAngle) / (angle - startAngle)) * checkerValue)));
    }
  }

  @Override public void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  private float getAngel() {
    float _angle;
    //如果当前在动画中，则使用动画中的角度，否则使用静止的角度
    if (getAnimation() != null) {
      _angle = angleAnimation.getCurrentAngle();
    } else {
      _angle = angle;
    }
    return _angle;
  }

  /**
   * Animates an angle from fromAngle to toAngle without changing any transformation; each frame
   * only invalidates the outer view, so onDraw picks up currentAngle.
   */
  public class AngleAnimation extends Animation {
    public float fromAngle = 0;
    public float toAngle = 0;
    public float currentAngle = 0;

    /**
     * @param fromAngle Starting angle
     * @param toAngle Ending angle
     * @param duration Duration in milliseconds
     */
    public AngleAnimation(float fromAngle, float toAngle, long duration) {
      this.fromAngle = fromAngle;
      this.currentAngle = fromAngle;
      this.toAngle = toAngle;
      this.setDuration(duration);
    }

    /*
     * (non-Javadoc)
     * @see
     * android.view.animation.Animation#initialize(int, int, int, int)
     */
    @Override public void initialize(int width, int height, int parentWidth, int parentHeight) {
      super.initialize(width, height, parentWidth, parentHeight);
    }

    /*
     * (non-Javadoc)
     * @see
     * android.view.animation.Animation#applyTransformation(float,
     * android.view.animation.Transformation)
     */
    @Override public void applyTransformation(float interpolatedTime, Transformation t) {
      //利用sin方法控制速度
      double scale = (float) (1.0 / Math.sin(1.919862151145935));
      // scale is 1/sin of the same constant, so the factor scale*sin reaches 1 at interpolatedTime
      // 1. The sine argument passes pi/2 before the end, so the factor rises to about 1.064 and
      // then falls back to 1, briefly overshooting toAngle.
      double sin = Math.sin(interpolatedTime * 1.9198622F);
      // Example: from -90 to 90 the angle peaks near 101 and ends at 90.
      currentAngle = (toAngle - fromAngle) * (float) (scale * sin) + fromAngle;
      // Calls the outer view's invalidate, so the ring is redrawn with currentAngle.
      invalidate();
    }

    /*
     * (non-Javadoc)
     * @see android.view.animation.Animation#setAnimationListener(android.view.animation.Animation.AnimationListener)
     */
    @Override public void setAnimationListener(AnimationListener listener) {
      super.setAnimationListener(listener);
    }

    public float getCurrentAngle() {
      return currentAngle;
    }
  }

  public interface AnimListener {

    public void onStart();

    public void onEnd();
  }

  /**
   * onProgress receives the progress after every draw.
   */
  public interface ProgressDrawListener {

    public void onPreDraw();

    public void onProgress(int progress);
  }
}
