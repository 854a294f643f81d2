/*
 * Text view that shows a byte count or a percentage, and animates the count toward targetValue in
 * easing steps. animateToNextStep starts one ValueAnimator from currentValue to the next step.
 * onAnimationEnd clears it and chains the next step unless a cancel was seen, so a series of short
 * animations moves the value closer each time until the step rounds to zero. setSize cancels any
 * running animation and jumps to the new size. The getDraw…Y methods give screen Y positions for
 * drawing.
 */
package com.ex.boost;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import lib.ui.common.util.DensityUtil;
import support.boost.process.SizeEvaluator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public final class  BoostAnimShadowText extends PercentShadowText implements
        Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    public ValueAnimator sizeAnimator;
    public TypeEvaluator<Long> sizeEvaluator;
    public long currentValue;
    public long targetValue;
    public long lastTarget;
    public int animDuration = 200;
    public boolean animCancelled;
    public long lastUpdateTime;
    public int[] locationBuffer;

    public BoostAnimShadowText(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        this.sizeEvaluator = new SizeEvaluator(this);
        this.locationBuffer = new int[2];
    }

    /**
     * Moves half the remaining gap the first time a target is seen and a tenth after that, with
     * integer division truncating. Example: current 0 and target 1000 give 500, then 550, then
     * 595. Once the gap is under 10, the result equals currentValue.
     */
    private long getNextStepSize() {
        long stepSize;
        if (this.lastTarget != this.targetValue) {
            this.lastTarget = this.targetValue;
            stepSize = (this.targetValue - this.currentValue) / 2L;
        } else {
            stepSize = (this.targetValue - this.currentValue) / 10L;
        }

        return this.currentValue + stepSize;
    }

    /**
     * Scales bytes to KB, MB or GB and sets the unit as a side effect. Example: 1,500,000,000 is
     * at least 1,048,576,000, so it is divided by 1,073,741,824 to 1.397 and formatted as "1.40"
     * GB.
     */
    public final String formatSize(long size) {
        float formatted;
        String unit;
        if (size >= 1048576000L) {
            formatted = (float) size * 1.0F / 1.07374182E9F;
            unit = "GB";
        } else if (size >= 1024000L) {
            formatted = (float) size * 1.0F / 1048576.0F;
            unit = "MB";
        } else {
            formatted = (float) size * 1.0F / 1024.0F;
            unit = "KB";
        }

        this.setUnit(unit);
        // Fewer decimals as the number grows: 123.4 shows as "123", 12.34 as "12.3" and 1.234 as
        // "1.23".
        String pattern = formatted >= 100.0F ? "#0" : (formatted >= 10.0F ? "#0.0" : "#0.00");
        DecimalFormat format = new DecimalFormat(pattern);
        DecimalFormatSymbols dfs = format.getDecimalFormatSymbols();
        // Forces '.' as the decimal separator whatever the default locale uses.
        dfs.setDecimalSeparator('.');
        format.setDecimalFormatSymbols(dfs);
        String formatText = format.format(formatted);
        formatText = formatText.replaceAll("-", ".");
        return formatText;
    }

    public final void animateToNextStep() {
        // Does nothing when already at the target or while an animation runs; the running
        // animator's onAnimationEnd continues the chain.
        if (this.currentValue == this.targetValue) {
        } else if (this.sizeAnimator != null) {
        } else {
            long nextStep = this.getNextStepSize();
            if (nextStep == this.currentValue) {
            } else {
                this.sizeAnimator = new ValueAnimator();
                this.sizeAnimator.setDuration((long) this.animDuration);
                this.sizeAnimator.addListener(this);
                this.sizeAnimator.addUpdateListener(this);
                this.sizeAnimator.setObjectValues(this.currentValue, nextStep);
                this.sizeAnimator.setEvaluator(this.sizeEvaluator);
                this.sizeAnimator.start();
            }
        }
    }

    public float getDrawExtraY() {
        this.getLocationOnScreen(this.locationBuffer);
        this.numberPaint.descent();
        this.numberPaint.ascent();
        // Screen Y 9 dp below the view's bottom edge.
        return (float) (this.locationBuffer[1] + (this.getHeight() + DensityUtil.dp2px(this.getContext(), 9.0F)));
    }

    public float getDrawNumberY() {
        this.getLocationOnScreen(this.locationBuffer);
        // Screen Y of a baseline that centres the number in contentHeight. With ascent -40 and
        // descent 10, lineHeight is 50 and the baseline sits 25 - 10 = 15 px below the content
        // centre.
        float lineHeight = this.numberPaint.descent() - this.numberPaint.ascent();
        float centerY1 = lineHeight / 2.0F - this.numberPaint.descent();
        centerY1 = (float) this.locationBuffer[1] + (this.contentHeight / 2.0F + centerY1);
        return centerY1;
    }

    public float getDrawUnitY() {
        this.getLocationOnScreen(this.locationBuffer);
        float lineHeight = this.unitPaint.descent() - this.unitPaint.ascent();
        float centerY1 = lineHeight / 2.0F - this.unitPaint.descent();
        // Same centring as the number, raised by textScale / 100 × 22 px, e.g. 22 px at textScale
        // 100.
        centerY1 = (float) this.locationBuffer[1]
                + (this.contentHeight / 2.0F + centerY1 - this.textScale / 100.0F * 22.0F);
        return centerY1;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        this.animCancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Listeners are detached and the field is cleared before chaining, because
        // animateToNextStep only starts a new animator when sizeAnimator is null.
        if (this.sizeAnimator != null) {
            this.sizeAnimator.removeUpdateListener(this);
            this.sizeAnimator.removeListener(this);
        }

        this.sizeAnimator = null;
        // setSize cancels the animator, and Android still calls onAnimationEnd after
        // onAnimationCancel; this flag keeps that end from starting another step.
        if (this.animCancelled) {
            return;
        }

        this.animateToNextStep();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Reset for each animation, so a chain can resume after an earlier cancel and the first
        // update is never throttled.
        this.animCancelled = false;
        this.lastUpdateTime = 0L;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        Object value = animator.getAnimatedValue();
        long newSize = ((Long) value).longValue();

        // currentValue moves only when the text is redrawn. With the 200 ms duration some frames,
        // possibly the last, are skipped, and the next step is computed from the last shown value.
        if (newSize != this.currentValue) {
            // Throttle text updates to at most one per 100 ms
            if (System.currentTimeMillis() - this.lastUpdateTime < 100L) {
            } else {
                this.lastUpdateTime = System.currentTimeMillis();

                this.currentValue = newSize;
                String text = this.formatSize(this.currentValue);
                this.setNumber(text);
            }
        }
    }

    public void setPercent(int percent) {
        // Shows the percentage without animating. lastTarget is left untouched, so a later
        // animateToNextStep treats 100 as a new target when it differs from lastTarget.
        this.targetValue = 100L;
        this.currentValue = percent;
        this.setUnit("%");
        this.setNumber(String.valueOf(percent));
    }

    public void setSize(long size) {
        if (this.sizeAnimator != null) {
            this.sizeAnimator.cancel();
        }

        // Negative sizes show as 0. Setting current, last and target equal leaves nothing for
        // animateToNextStep to do.
        if (size < 0L) {
            this.currentValue = 0L;
            this.lastTarget = this.currentValue;
            this.targetValue = this.currentValue;
        } else {
            this.currentValue = size;
            this.lastTarget = this.currentValue;
            this.targetValue = this.currentValue;
        }

        String text = this.formatSize(this.currentValue);
        this.setNumber(text);
    }

}
