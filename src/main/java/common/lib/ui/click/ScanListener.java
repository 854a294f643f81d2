/*
 * Gives one view a press shade and a click hook. The owning view must pass its touch events to
 * onTouch and call draw while drawing; draw shades area with an oval when circle is set and with a
 * rounded rectangle otherwise. setSize rebuilds area from one of three sources, in order of
 * precedence: a fixed clickRect, then a centred half-size, then the whole view. performClick
 * forwards to the listener set here.
 */
package common.lib.ui.click;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * The press effect and click of a card layout: while pressed it shades the click area (the whole
 * view unless a rect or a centred size is set), and the click goes to the listener set here.
 */
public class ScanListener {
    private final View view;
    private final boolean circle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF area = new RectF();
    private RectF clickRect;
    private int halfX;
    private int halfY;
    private float corner;
    private boolean pressed;
    private View.OnClickListener listener;

    public ScanListener(View view, boolean circle) {
        this.view = view;
        this.circle = circle;
    }

    /**
     * Without this call the paint keeps its default opaque black, so call it before the first
     * press.
     */
    public void init() {
        paint.setColor(0x22000000);
    }

    /**
     * Takes height before width. For example, width 200, height 100 and half-size 30 by 20 give
     * the area 70,30 to 130,70.
     */
    public void setSize(int height, int width) {
        if (clickRect != null) {
            area.set(clickRect);
        } else if (halfX > 0 && halfY > 0) {
            area.set(width / 2f - halfX, height / 2f - halfY, width / 2f + halfX, height / 2f + halfY);
        } else {
            area.set(0, 0, width, height);
        }
    }

    public void setClickSize(int halfX, int halfY) {
        this.halfX = halfX;
        this.halfY = halfY;
        // Before layout the view's size is 0, so area becomes -halfX,-halfY to halfX,halfY until
        // setSize is called with the real size.
        setSize(view.getHeight(), view.getWidth());
    }

    public void setClickRect(int left, int top, int right, int bottom) {
        clickRect = new RectF(left, top, right, bottom);
        // A set clickRect stays in force through later setSize and setClickSize calls.
        area.set(clickRect);
    }

    public void setCorner(float corner) {
        this.corner = corner;
    }

    public void onTouch(MotionEvent event) {
        int action = event.getActionMasked();
        // UP, CANCEL and every other action clear the press; MOVE keeps it, even outside the area.
        boolean now = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        // The view is redrawn only when the pressed state actually changes.
        if (now != pressed) {
            pressed = now;
            view.invalidate();
        }
    }

    public void draw(Canvas canvas) {
        if (!pressed) {
            return;
        }
        if (circle) {
            canvas.drawOval(area, paint);
        } else {
            canvas.drawRoundRect(area, corner, corner, paint);
        }
    }

    public void setOnClickListener(View.OnClickListener l) {
        listener = l;
    }

    public void performClick(View v) {
        // With no listener set, the click is dropped.
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
