/*
 * Extends Volley's NetworkImageView so a caller can show a local bitmap in place of the URL image.
 * setLocalImageBitmap stores the bitmap and requests layout, and onLayout sets it again after the
 * superclass's layout, so it replaces whatever that layout applied. setImageUrl clears the flag,
 * handing the view back to the network image, and loadImageUrl loads through the shared
 * ImageLoaderProvider loader.
 */
package com.special.widgets.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

import com.android.volley.toolbox.ImageLoader;

import lib.common.image.loader.ImageLoaderProvider;

public class AppIconImageView extends NetworkImageView {

    public Rect bounds = null;
    public Paint paint = null;
    public Bitmap localBitmap;
    public boolean useLocalBitmap;
    public int defaultImageResId;

    public AppIconImageView(Context context) {
        this(context, null);
    }

    @Override
    public void setDefaultImageResId(int resId) {
        defaultImageResId = resId;
    }

    public void loadImageUrl(String url, int width, Boolean cacheForever) {
        setImageUrl(url, ImageLoaderProvider.getInstance(getContext()).getImageLoader());
    }

    public AppIconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AppIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageUrl(String url, ImageLoader imageLoader) {
        // Cleared before loading so onLayout no longer replaces the network image.
        useLocalBitmap = false;
        super.setImageUrl(url, imageLoader);
    }

    public boolean getNeedReload() {
        return false;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after super.onLayout so the local bitmap is the last image set.
        if (useLocalBitmap) {
            setImageBitmap(localBitmap);
        }
    }

    public static void checkActivity(Activity activity) {
    }

    /**
     * A null bitmap leaves useLocalBitmap as it was but still replaces localBitmap, so if the flag
     * was already set, onLayout then sets a null bitmap.
     */
    public void setLocalImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            useLocalBitmap = true;
        }
        localBitmap = bitmap;
        requestLayout();
    }

}
