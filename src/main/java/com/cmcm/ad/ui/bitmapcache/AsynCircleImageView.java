/*
 * Image view that fetches a URL through the shared image loader, with a CircleImageLoadListener
 * bound to this view. It also offers makeCircleBitmap, which turns any bitmap into a round image
 * 40 dp across.
 */
package com.cmcm.ad.ui.bitmapcache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.alterel.pluginscommonlib.DensityUtils;

public class AsynCircleImageView extends AsyncImageView {
    private Context context;

    public AsynCircleImageView(Context context) {
        this(context, null);
        this.context = context;
    }

    public AsynCircleImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public AsynCircleImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.context = context;
    }

    @Override
    public void loadImage(String url) {
        // A null URL starts no request and leaves the view as it is.
        if (url != null) {
            ImageLoaderHolder.getInstance().getImageLoader().get(url, new CircleImageLoadListener(this));
        }
    }

    public Bitmap makeCircleBitmap(Bitmap originBitmap) {
        // The source is first scaled to a 40 dp square, which stretches non-square images. It is
        // then painted through an anti-aliased bitmap shader onto a transparent ARGB_8888 bitmap
        // of the same size.
        int bitmapSize = DensityUtils.dp2px(this.context, 40.0f);
        Bitmap squareBitmap = Bitmap.createScaledBitmap(originBitmap, bitmapSize, bitmapSize, true);
        Bitmap outBitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);
        Paint paint = new Paint(1);
        paint.setShader(new BitmapShader(squareBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // A radius of 20 dp is half of 40 dp, so a circle centred at (radius, radius) just fills
        // the square. At density 2, for example, the bitmap is 80 px and the circle has a radius
        // of 40 px.
        int radius = DensityUtils.dp2px(this.context, 20.0f);
        canvas.drawCircle(radius, radius, radius, paint);
        return outBitmap;
    }
}
