package lib.common.widget.touch;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Paints a touch ripple on its view: a circle grows from the touch point while pressed and fades
 * when released. The view keeps its own click listener; the caller's listeners are held here.
 */
public class TouchEffectHelper {
    public final View view;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public View.OnClickListener clickListener;
    public View.OnTouchListener touchListener;
    public long growDuration = 180;
    public long fadeDuration = 350;
    public int height;
    public int width;
    public float touchX;
    public float touchY;
    public long downTime = -1;
    public long upTime = -1;

    public TouchEffectHelper(View view) {
        this.view = view;
        paint.setColor(0x22000000);
    }

    /** Grow, hold, full-size and fade durations in ms; the effect uses the first and the last. */
    public void setDurations(int grow, int hold, int full, int fade) {
        growDuration = grow;
        fadeDuration = fade;
    }

    public void setSize(int height, int width) {
        this.height = height;
        this.width = width;
    }

    public void onTouch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(view, event);
        }
        long now = SystemClock.uptimeMillis();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                downTime = now;
                upTime = -1;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (downTime >= 0) {
                    upTime = now;
                }
                break;
            default:
                return;
        }
        view.invalidate();
    }

    public void drawEffect(Canvas canvas) {
        if (downTime < 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        float grow = Math.min(1f, (now - downTime) / (float) Math.max(1, growDuration));
        float fade = upTime < 0 ? 0f : Math.min(1f, (now - upTime) / (float) Math.max(1, fadeDuration));
        if (fade >= 1f) {
            downTime = -1;
            return;
        }
        int alpha = paint.getAlpha();
        paint.setAlpha((int) (alpha * (1f - fade)));
        canvas.drawCircle(touchX, touchY, grow * Math.max(width, height), paint);
        paint.setAlpha(alpha);
        view.invalidate();
    }

    /** Called by the view's own click listener: hands the click to the caller's listener. */
    public void performClick() {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
        touchListener = listener;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }
}
