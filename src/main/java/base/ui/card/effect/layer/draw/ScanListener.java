package base.ui.card.effect.layer.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The layer of a news card: a rounded frame inside the card's padding, drawn over its content.
 */
public class ScanListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private float left, right, top, bottom;
    private float width, height;
    private int topRoundRadius, bottomRoundRadius;
    private float radius;

    public ScanListener(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
    }

    /** The largest corner radii, in px, at the top and the bottom of the card. */
    public void updateSize(int topRoundRadius, int bottomRoundRadius) {
        this.topRoundRadius = topRoundRadius;
        this.bottomRoundRadius = bottomRoundRadius;
    }

    /**
     * dark: the frame's darkness in percent; shadow: its offset in px below the card; stroke: its
     * width in px; radius: its corner radius in dp.
     */
    public void setLayerParams(int dark, int shadow, int stroke, int radius) {
        paint.setColor(Color.argb(dark * 255 / 100, 0, 0, 0));
        paint.setShadowLayer(shadow, 0, shadow, paint.getColor());
        paint.setStrokeWidth(stroke);
        this.radius = radius * density;
    }

    public void setPadding(float left, float right, float top, float bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    public void setSize(float height, float width) {
        this.height = height;
        this.width = width;
    }

    public void draw(Canvas canvas) {
        if (width <= 0 || height <= 0) {
            return;
        }
        float inset = paint.getStrokeWidth() / 2;
        rect.set(left + inset, top + inset, width - right - inset, height - bottom - inset);
        float corner = Math.min(radius, Math.min(topRoundRadius, bottomRoundRadius));
        canvas.drawRoundRect(rect, corner, corner, paint);
    }
}
