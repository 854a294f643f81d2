/*
 * Draws a percentage gauge made of a 256° track open at the bottom, a filled arc over it, the
 * value with a percent sign, and two optional text lines. Nothing is sized until the view has a
 * non-zero height: updateLayout squares the view, then computeBounds derives the arc box and every
 * text size from its width. A goal given before that is stored and handed to a GoalRunnable posted
 * 200ms after layout. Once the view is ready, setGoal starts a ValueAnimator from 0 to goal/100 of
 * 256 and sends its frames to an ArcUpdateListener. Warning mode changes the fan color and, in the
 * normal layout, replaces the lower texts with warningText.
 */
package com.special.widgets.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.special.widgets.R;

import app.common.font.FontLoader;
import app.common.widgets.listener.ArcAnimatorAdapter;
import app.common.widgets.listener.ArcClickListener;
import app.common.widgets.listener.ArcLayoutListener;
import app.common.widgets.listener.ArcUpdateListener;
import app.common.widgets.listener.GoalRunnable;
import lib.ui.common.util.DensityUtil;

public class PercentArcView extends View {
    public Paint backPaint;
    public Paint fanPaint;
    public Paint valuePaint;
    public Paint unitPaint;
    public Paint extraPaint;
    public Paint itemPaint;
    public ValueAnimator animator;
    public RectF arcBounds;
    public PercentArcAnimatorListener animatorListener;
    public PercentArcClickListener clickListener;
    public WidthListener widthListener;

    public GestureDetector gestureDetector;

    public int strokeWidth = 0;
    public int padding = 0;
    /**
     * Filled angle in degrees, drawn from 143°; 256 covers the whole track.
     */
    public int sweep = 0;

    public float viewWidth = 0;
    public float viewHeight = 0;

    public float gap = 0;

    public String extraText = "";
    public String itemText = "";

    /**
     * Number printed at the centre; drawValue appends "%" to it.
     */
    public int value = 0;
    public Context context;

    /**
     * Selects the compact set of text-size divisors and offsets in computeBounds and the drawing
     * methods.
     */
    public boolean smallLayout = false;
    /**
     * Set by updateLayout; until then setGoal only stores its goal.
     */
    public boolean ready = false;
    /**
     * -1 means no goal is pending; any other value is a goal waiting for layout.
     */
    public int goal = -1;
    public int alertLimit = 90;
    public boolean warning = false;

    public float myHeight = 0;

    public boolean extraCentered = false;
    public String warningText;
    /**
     * Subtracted from the baselines of both the value and the percent sign, while itemOffset is
     * added to the percent sign's baseline only.
     */
    public float extraOffset = 0;
    public float itemOffset = 0;

    public PercentArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
        // Plain clicks go to an ArcClickListener, while single taps confirmed by the detector
        // reach clickListener.
        setOnClickListener(new ArcClickListener(this));
        gestureDetector = new GestureDetector(getContext(), new TapListener());
    }

    public final void computeBounds() {
        // Width is unknown before updateLayout, so arcBounds stays null and onDraw draws nothing.
        if (viewWidth == 0) return;
        // The box is viewWidth - 2*padding wide, shifted down by gap plus 1dp, so it is 1dp
        // shorter than it is wide. For example, viewWidth 300, padding 27, gap 15 and 1dp = 3 give
        // left 27, top 45, right 273 and bottom 288.
        this.arcBounds =
                new RectF(this.padding, this.padding + this.gap
                        + DensityUtil.dpToPx(this.context, 1f), this.viewWidth - this.padding, this.viewWidth
                        - this.padding + this.gap);
        if (this.valuePaint == null) return;
        // Text sizes scale with the box width: at width 246 the value is 246/2.1686, about 113px,
        // in the normal layout and 246/2.3333, about 105px, in the small one.
        if (smallLayout)
            this.valuePaint.setTextSize((int) (this.arcBounds.width() / 2.3333333));
        else
            this.valuePaint.setTextSize((int) (this.arcBounds.width() / 2.1686));

        float valueTextHeight = this.valuePaint.descent() - this.valuePaint.ascent();
        // The normal layout lifts the value by a tenth of its text height; the small layout lowers
        // it by 3dp, because the offset is subtracted.
        extraOffset = smallLayout ? -DensityUtil.dpToPxFloat(context, 3f) : (valueTextHeight / 10);
        // Moves only the percent sign: down by 1/15 of the value's height in the small layout, and
        // up by 1/40 otherwise.
        itemOffset = smallLayout ? (valueTextHeight / 15) : -(valueTextHeight / 40);

        if (smallLayout)
            this.unitPaint.setTextSize((int) (this.arcBounds.width() / 5.6));
        else
            this.unitPaint.setTextSize((int) (this.arcBounds.width() / 7.373333));

        this.extraPaint.setTextSize(this.arcBounds.width() / 15.361111F);

        if (smallLayout)
            this.itemPaint.setTextSize(this.arcBounds.width() / 5.6F);
        else
            this.itemPaint.setTextSize(this.arcBounds.width() / 12.28889F);

        this.arcBounds.width();
    }

    public final void drawExtraText(Canvas canvas) {
        String str = getExtraText();
        // In warning mode the normal layout shows warningText in place of extraText; the small
        // layout keeps extraText.
        if (warning) {
            if (smallLayout) {
            } else {
                str = warningText;
            }
        }
        if (!TextUtils.isEmpty(str)) {
            // Half the text height minus the descent moves the baseline so the glyphs are centred
            // vertically on the target y.
            float baselineOffset =
                    (this.extraPaint.descent() - this.extraPaint.ascent()) / 2 - this.extraPaint.descent();
            float textWidth = this.extraPaint.measureText(str);
            float baseX = this.viewWidth / 2 - textWidth / 2;

            // The centred variant and the normal-layout warning variant sit width/3.5 below the
            // box middle; otherwise the line drops further, to width/2.8.
            if (extraCentered) {
                canvas.drawText(str, baseX, this.arcBounds.width() / 2
                        + baselineOffset + arcBounds.width() / 3.5f, this.extraPaint);
            } else {
                canvas.drawText(str, baseX, this.arcBounds.width() / 2
                        + baselineOffset + (warning && !smallLayout ? arcBounds.width() / 3.5f : arcBounds.width() / 2.8f), this.extraPaint);
            }
        }
    }


    public final void drawItemText(Canvas canvas) {
        String str = getItemText();
        // In the normal layout a warning hides the item line, leaving the space to warningText.
        if (warning && !smallLayout) {
            return;
        }

        if (!TextUtils.isEmpty(str)) {
            float baselineOffset =
                    (this.itemPaint.descent() - this.itemPaint.ascent()) / 2 - this.itemPaint.descent();
            float textWidth = this.itemPaint.measureText(str);
            float baseX = this.viewWidth / 2 - textWidth / 2;
            // Centres the line just below the box, at y = box width plus width/10 in the small
            // layout or width/80 in the normal one.
            canvas.drawText(str, baseX, this.arcBounds.width() + baselineOffset + this.arcBounds.width()
                    / (smallLayout ? 10 : 80), this.itemPaint);
        }
    }

    public final void drawValue(Canvas canvas) {
        // The number is centred at viewWidth/2 and near the box's vertical middle, nudged down by
        // height/25.
        String str = String.valueOf(this.value);
        float textHeight = this.valuePaint.descent() - this.valuePaint.ascent();
        float baselineOffset = textHeight / 2.0F - this.valuePaint.descent();
        baselineOffset += this.arcBounds.height() / 25.0F;
        float textWidth = this.valuePaint.measureText(str);
        float baseX = this.viewWidth / 2.0F - textWidth / 2.0F;

        canvas.drawText(str, baseX, this.arcBounds.height() / 2.0F
                + baselineOffset - extraOffset, this.valuePaint);
        // The percent sign follows the number after a width/65 gap, raised by textHeight/2.6
        // relative to the number's baseline.
        canvas.drawText("%", baseX + textWidth + this.arcBounds.width() / 65.0F, this.arcBounds.height()
                / 2.0F + baselineOffset - textHeight / 2.6F - extraOffset + itemOffset, this.unitPaint);
    }

    public int getAlertLimit() {
        return alertLimit;
    }

    public float getMyHeight() {
        return myHeight;
    }

    public PercentArcAnimatorListener getAnimatorListener() {
        return animatorListener;
    }

    private String getExtraText() {
        return extraText;
    }

    private String getItemText() {
        return itemText;
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until computeBounds has created the box.
        if ((this.arcBounds == null) || (this.backPaint == null) || (this.fanPaint == null)) {
            return;
        }
        // The track runs clockwise from 143° for 256° to 399°, which is 39°, leaving its opening
        // at the bottom. The fan starts at the same angle and uses the current sweep.
        canvas.drawArc(this.arcBounds, 143.0F, 256.0F, false, this.backPaint);
        canvas.drawArc(this.arcBounds, 143.0F, this.sweep, false, this.fanPaint);
        drawValue(canvas);
        drawExtraText(canvas);
        drawItemText(canvas);
    }

    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // A zero height is skipped, because updateLayout needs a real size.
        if (getHeight() != 0) {
            updateLayout();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events go to the detector for tap confirmation and are then passed on, so the regular
        // click handling still runs.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    public final void initPaints() {
        // Stroke width and padding are both 9dp, so half the stroke reaches past the box edge,
        // into the padding.
        this.strokeWidth = DensityUtil.dpToPx(this.context, 9f);
        this.padding = DensityUtil.dpToPx(this.context, 9f);
        this.gap = DensityUtil.dpToPx(this.context, 5f);

        this.backPaint = new Paint();
        this.backPaint.setColor(436207615); // 0x19ffffff
        this.backPaint.setAntiAlias(true);
        this.backPaint.setStyle(Paint.Style.STROKE);
        this.backPaint.setStrokeWidth(this.strokeWidth);
        this.backPaint.setStrokeCap(Paint.Cap.ROUND);

        this.fanPaint = new Paint();
        this.fanPaint.setColor(0);
        this.fanPaint.setAntiAlias(true);
        this.fanPaint.setStyle(Paint.Style.STROKE);
        this.fanPaint.setStrokeWidth(this.strokeWidth);
        this.fanPaint.setStrokeCap(Paint.Cap.ROUND);

        // Both the value paint and the unit paint read the same font resource key.
        String value_font_key = getContext().getResources().getString(R.string.font_cm_main_percent);
        String unit_font_key = getContext().getResources().getString(R.string.font_cm_main_percent);
        Typeface t = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        Typeface valueTypeface = FontLoader.loadTypeface(getContext(), value_font_key, t);
        Typeface unitTypeface = FontLoader.loadTypeface(getContext(), unit_font_key, t);

        this.valuePaint = new Paint();
        this.valuePaint.setColor(-1);
        this.valuePaint.setAntiAlias(true);
        this.valuePaint.setTypeface(valueTypeface);

        this.unitPaint = new Paint();
        this.unitPaint.setColor(-1);
        this.unitPaint.setAntiAlias(true);
        this.unitPaint.setTypeface(unitTypeface);

        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.extraPaint = new Paint(1);
        this.extraPaint.setColor(-1711276033); // 0x99ffffff

        this.itemPaint = new Paint(1);
        this.itemPaint.setColor(-1325400065); // 0xb2ffffff

        // Layout runs now only if the view already has a height; otherwise an ArcLayoutListener is
        // registered on the view tree.
        if (getHeight() != 0) {
            updateLayout();
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new ArcLayoutListener(this));
        }
    }

    public void setAlertLimit(int alertLimit) {
        this.alertLimit = alertLimit;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public void setGoal(int goal) {
        // Before layout the goal is only stored; updateLayout later posts a GoalRunnable for it.
        if (!ready) {
            this.goal = goal;
            return;
        }
        // Clearing goal stops a later updateLayout from posting it again.
        this.goal = -1;
        // The fan color depends on warning, so setIsDrawWarning has to be called before setGoal
        // for the warning color to apply.
        setCurrentFanColor(warning ? -109215 : -855638017);
        ValueAnimator.setFrameDelay(16);
        // A running animation is cancelled, so only the new animator keeps running.
        if ((this.animator != null) && (this.animator.isRunning())) {
            this.animator.cancel();
        }

        // Maps percent to degrees of the 256° track: goal 50 gives 128, and goal 100 gives the
        // full 256.
        this.animator = ValueAnimator.ofInt(new int[]{0, (int) (goal / 100.0F * 256.0F)});
        this.animator.setDuration(1100L);
        // The overshoot interpolator lets the value pass its target briefly before it settles.
        this.animator.setInterpolator(new OvershootInterpolator(1.2F));
        this.animator.addUpdateListener(new ArcUpdateListener(this));
        this.animator.addListener(new ArcAnimatorAdapter(this));
        this.animator.start();
    }

    private void setCurrentFanColor(int color) {
        if ((this.fanPaint != null) && (color != this.fanPaint.getColor()))
            this.fanPaint.setColor(color);
    }

    public void setIsDrawWarning(String text) {
        // Only stores state: the fan color changes on the next setGoal, and the texts change on
        // the next draw.
        warning = true;
        warningText = text;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public void setOnGetWidth(WidthListener listener) {
        widthListener = listener;
    }

    public void setOnPercentArcClickListener(PercentArcClickListener listener) {
        clickListener = listener;
    }

    public void setAnimatorListener(PercentArcAnimatorListener listener) {
        animatorListener = listener;
    }

    public final void updateLayout() {
        // Marks the view ready before sizing, so any later setGoal animates at once.
        ready = true;
        this.viewHeight = getHeight();
        this.viewWidth = getWidth();

        // When the sides differ, a width larger than the height is clamped to the height, and the
        // layout params are reset to the resulting size.
        if (this.viewWidth != this.viewHeight) {
            if (this.viewWidth > this.viewHeight) {
                this.viewWidth = this.viewHeight;
            }
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (null != lp) {
                lp.height = (int) this.viewHeight;
                lp.width = (int) this.viewWidth;
                setLayoutParams(lp);
            }
        }

        // computeBounds reads the viewWidth that was just set.
        computeBounds();

        if ((this.arcBounds == null) || (this.itemPaint == null))
            return;
        float itemTextHeight = this.itemPaint.descent() - this.itemPaint.ascent();
        float itemBaselineOffset = itemTextHeight / 2.0F - this.itemPaint.descent();
        // Height of the drawn content, from the arc box and the item line.
        this.myHeight =
                (itemBaselineOffset + this.arcBounds.width() + this.arcBounds.width() / 80 + itemTextHeight + (this.padding + this.gap + DensityUtil
                        .dpToPx(this.context, 1f)) / 2.0F);

        // Reports the width after clamping, not the original width.
        if (widthListener != null)
            widthListener.onWidthMeasured(viewWidth);

        // A goal stored before the view was ready goes to a GoalRunnable posted 200ms later.
        if (-1 != goal) {
            postDelayed(new GoalRunnable(this), 200L);
        }
    }

    public interface WidthListener {
        void onWidthMeasured(float width);
    }

    /**
     * Passes single taps to clickListener only after the detector has confirmed they are not the
     * first half of a double tap.
     */
    class TapListener extends GestureDetector.SimpleOnGestureListener {
        public TapListener() {
        }

        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (null != clickListener) {
                clickListener.onClick();
            }
            return true;
        }

    }

    /**
     * The methods mirror Animator.AnimatorListener, for code that observes the gauge animation.
     */
    public interface PercentArcAnimatorListener {
        void onAnimationCancel(Animator animation);

        void onAnimationEnd(Animator animation);

        void onAnimationRepeat(Animator animation);

        void onAnimationStart(Animator animation);
    }

    public interface PercentArcClickListener {
        void onClick();
    }
}
