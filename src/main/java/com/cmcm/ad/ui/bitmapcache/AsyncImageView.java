/*
 * ImageView that hands remote image loading to the shared BitmapLoader; the three constructors
 * just chain to the platform ones, so the view can be built from code or inflated from XML.
 */
package com.cmcm.ad.ui.bitmapcache;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import lib.ad.sdk.ui.image.BitmapLoader;

public class AsyncImageView extends ImageView {
    public AsyncImageView(Context context) {
        this(context, null);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadImage(String url) {
        BitmapLoader.getInstance().load(this, url);
    }
}
