/*
 * A LinearLayout that paints a curtain in curtainColor down from its top and hides its children
 * until the curtain reaches a threshold. Each draw turns the public dropRatio into a filled
 * rectangle, clamped at reachThreshold, plus a curved lower edge sized by CurtainInterpolator.
 * When the rectangle first reaches the threshold, reached is set and the ReachListener fires once.
 * onMeasure enlarges the height so that the curtain's stopping point matches the content's own
 * height.
 */
package com.cmcm.ad.ui.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cmcm.ad.R;

import lib.adsdk.core.ui.view.widget.CurtainInterpolator;

public class CurtainView extends LinearLayout {
    public String logTag = "CurtainView";
    public float visibleRatio;
    public float reachThreshold;
    /**
     * Read on every draw and never changed inside this class; callers set it between draws to move
     * the curtain.
     */
    public float dropRatio;
    public boolean reached;
    public int curtainColor;
    public Paint curtainPaint;
    public Path curtainPath;
    public CurtainInterpolator curtainHelper;
    public ReachListener reachListener;

    public CurtainView(Context context) {
        this(context, null);
    }

    public CurtainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurtainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CurtainView);
        if (a != null) {
            curtainColor = a.getColor(R.styleable.CurtainView_curtainColor, 0xffefefef);
            a.recycle();
        }
        // Runs after the attribute read because it copies curtainColor into the paint.
        initCurtain();
    }

    public final void initCurtain() {
        visibleRatio = 0.95f;
        reachThreshold = visibleRatio;

        curtainHelper = new CurtainInterpolator(reachThreshold);

        curtainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curtainPaint.setStyle(Paint.Style.FILL);
        curtainPaint.setColor(curtainColor);
        curtainPath = new Path();
    }

    private float getDropRectRatio() {
        // Clamps the rectangle's share of the height; with the 0.95 threshold, dropRatio 1.2 gives
        // 0.95 and 0.5 stays 0.5.
        return dropRatio >= reachThreshold ? reachThreshold : dropRatio;
    }

    public final boolean drawCurtain(Canvas canvas) {

        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();

        // reRatio sets how far the curved edge reaches below the rectangle; a zero or negative
        // value skips the curve.
        float reRatio = curtainHelper.getCurveRatio(dropRatio);
        float rectRatio = getDropRectRatio();

        float reach = height * rectRatio;
        float bottom = reach;

        bottom += height * reRatio;

        logDebug("drawDownDrop   " + (int) reach + "(" + rectRatio + ") " + (int) bottom + "(" + reRatio + ")");

        // top
        canvas.drawRect(0, 0, width, reach, curtainPaint);

        // bottom
        if (reRatio > 0) {
            curtainPath.reset();
            curtainPath.moveTo(0, reach);
            // The control point at mid-width pulls the edge down toward bottom, so the curve
            // bulges below the rectangle between its two lower corners.
            curtainPath.quadTo(width / 2, bottom, width, reach);
            canvas.drawPath(curtainPath, curtainPaint);
        }

        // Fires only on the first draw that reaches the threshold; reached is never reset in this
        // class, so the listener runs at most once per view.
        if (rectRatio >= reachThreshold && !reached) {
            reached = true;
            notifyReach();
            return true;
        }
        return false;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        drawCurtain(canvas);

        // children are drawn only once the curtain has reached its threshold
        if (!reached) {
            return;
        }

        super.dispatchDraw(canvas);
    }

    public final void notifyReach() {
        if (null == reachListener) {
            return;
        }
        reachListener.onReach();
    }

    public void setReachListener(ReachListener reachListener) {
        this.reachListener = reachListener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Divides the measured height by visibleRatio, so 950 px of content becomes 1000. The
        // clamped rectangle at 0.95 then ends at 950, the content's original height.
        setMeasuredDimension(
                getMeasuredWidth(),
                (int) (((float) getMeasuredHeight()) / visibleRatio)
        );
    }

    public void setCurtainColor(int curtainColor) {
        this.curtainColor = curtainColor;
        // Updates the paint as well, so the new color applies on the next draw.
        curtainPaint.setColor(curtainColor);
    }

    public final void logDebug(String message) {
    }

    public interface ReachListener {
        void onReach();
    }
}
