/*
 * Shows its image cropped to a circle, with an optional translucent ring. Every image setter turns
 * the drawable into a bitmap and calls setupBitmapShader. That method sizes the circle from the
 * view and builds a BitmapShader; updateShaderMatrix then scales and centres the bitmap in a
 * square at the view centre, and onDraw fills a circle with that shader. Setup requested before
 * the constructor finishes is deferred via pendingSetup, and CENTER_CROP is the only scale type
 * accepted.
 */
package com.special.widgets.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.special.widgets.R;

import lib.common.util.DensityUtils;

public class CircleImageView extends AppCompatImageView {

    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    public static final ImageView.ScaleType DEFAULT_SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;

    /**
     * setupBitmapShader subtracts the shadow radius and offset from the circle diameter; at
     * density 2 they are 6px and 4px.
     */
    public final int shadowRadius = DensityUtils.dpToPx(getContext(), 3f);
    //阴影偏移
    public final int shadowOffset = DensityUtils.dpToPx(getContext(), 2f);

    public final RectF imageRect = new RectF();
    public final RectF drawRect = new RectF();
    public final Matrix shaderMatrix = new Matrix();
    public final Paint imagePaint = new Paint();
    public final Paint borderPaint = new Paint();

    public Bitmap bitmap;
    public BitmapShader shader;

    public int borderWidth = 0;
    public int borderColor = Color.WHITE;


    /**
     * 圆直径
     */
    public int circleDiameter = 0;


    public boolean initialized;
    public boolean pendingSetup;


    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(DEFAULT_SCALE_TYPE);

        TypedArray attr = context.obtainStyledAttributes(attrs,
                R.styleable.CircleImageView, defStyle, 0);

        borderWidth = attr
                .getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
        borderColor = attr.getColor(R.styleable.CircleImageView_border_color,
                Color.WHITE);

        attr.recycle();

        // The super constructor may set an image before this line. Such setup calls are deferred
        // through pendingSetup and run here. The other constructors delegate here, so every
        // view sets initialized.
        initialized = true;

        if (pendingSetup) {
            setupBitmapShader();
            pendingSetup = false;
        }
    }

    @Override
    public void setScaleType(ImageView.ScaleType scale) {
        if (scale != DEFAULT_SCALE_TYPE) {
            // Any other scale type throws. CENTER_CROP itself is accepted without effect, and
            // getScaleType always reports it.
            throw new IllegalArgumentException(String.format(
                    "ScaleType %s not supported.", scale));
        }
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    public final Bitmap toBitmap(Drawable drawable) {

        if (drawable == null) return null;

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            try {
                Bitmap bitmap;
                // A colour drawable needs only one pixel, which the clamping shader stretches.
                // Other drawables render at half their intrinsic size with at least 1px per side:
                // 100x60 becomes 50x30, and an unsized -1 becomes 1.
                if (drawable instanceof ColorDrawable) {
                    bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
                } else {
                    bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth() / 2), Math.max(1, drawable.getIntrinsicHeight() / 2), BITMAP_CONFIG);
                }

                Canvas canvas = new Canvas(bitmap);

                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);

                return bitmap;
            } catch (OutOfMemoryError e) {
                return null;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no drawable or no shader nothing is drawn, not even the border.
        if (getDrawable() == null || shader == null) {
            return;
        }


        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, drawRect.height() / 2, imagePaint);


        if (borderWidth != 0) {
            // The border ring sits inside the nominal radius: with diameter 200 and border width 4
            // it is drawn at radius 96.
            canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, circleDiameter / 2 - borderWidth, borderPaint);
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The circle size depends on the measured size, so the shader is rebuilt on every size
        // change.
        setupBitmapShader();
    }

    public void setBorderWidth(int borderWidth) {
        // An unchanged width returns early and skips the rebuild.
        if (borderWidth == this.borderWidth) {
            return;
        }
        this.borderWidth = borderWidth;
        setupBitmapShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        setupBitmapShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = toBitmap(drawable);
        setupBitmapShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmap = toBitmap(getDrawable());
        setupBitmapShader();
    }


    public final void setupBitmapShader() {
        if (!initialized) {
            pendingSetup = true;
            return;
        }

        // A null or recycled bitmap clears the shader, so nothing is drawn until a usable one is set.
        if (bitmap == null || bitmap.isRecycled()) {
            shader = null;
            invalidate();
            return;
        }

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        // Alpha 60 replaces the border colour's own alpha.
        borderPaint.setAlpha(60);
        borderPaint.setStrokeWidth(borderWidth);

        int bitmapHeight = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();
        if (borderWidth == 0) {
            // The base diameter is 54dp without a border and 49dp with one; it is doubled, then
            // capped by the smaller of the measured width and the height. At density 2 in a
            // 200x300 view, 108 doubles to 216 and is capped at 200, so the image square is 200 -
            // (4 + 6) = 190.
            circleDiameter = DensityUtils.dpToPx(getContext(), 54f);
        } else {
            circleDiameter = DensityUtils.dpToPx(getContext(), 49f);
        }
        circleDiameter = Math.min(Math.min(getMeasuredWidth(), getHeight()), circleDiameter * 2);

        int drawableWidth = circleDiameter - (shadowOffset + shadowRadius + borderWidth);
        drawRect.set(0, 0, drawableWidth, drawableWidth);

        imageRect.set(0, 0, bitmapWidth, bitmapHeight);

        updateShaderMatrix();
        invalidate();
    }


    public final void updateShaderMatrix() {
        // Scales by the larger factor so the image covers the square, cropping the overflow.
        float scale = Math.max(drawRect.width() / imageRect.width(), drawRect.height() / imageRect.height());
        // Example: a 400x200 bitmap in a 190 square scales by max(0.475, 0.95) = 0.95 to 380x190.
        // It then shifts x by (190 - 380) / 2 = -95 to centre the crop, and the square is moved to
        // the view centre.
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate((drawRect.width() - imageRect.width() * scale) / 2, (drawRect.height() - imageRect.height() * scale) / 2);
        shaderMatrix.postTranslate(getMeasuredWidth() / 2 - drawRect.width() / 2, getMeasuredHeight() / 2 - drawRect.height() / 2);
        shader.setLocalMatrix(shaderMatrix);
    }

}
