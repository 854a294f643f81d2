package lib.adsdk.core.ui.render.style;

import android.widget.ImageView;

import com.ads.sdk.data.AdData;

import lib.ad.sdk.ui.image.BitmapLoader;

/** Shows the ad's cover image in the bound view; the layout's placeholder stays without one. */
public class ImageMediaStyle implements AdMediaStyle {
    protected ImageView imageView;

    public void bindView(ImageView view) {
        imageView = view;
    }

    @Override
    public void show(AdData ad) {
        if (ad != null) {
            BitmapLoader.getInstance().load(imageView, ad.getAdCoverImageUrl());
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        imageView = null;
    }
}
