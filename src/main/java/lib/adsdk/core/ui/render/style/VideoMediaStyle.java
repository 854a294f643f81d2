/*
 * Keeps a playing flag that show and resume set and pause and destroy clear; show also puts a
 * cover ImageView into an empty video layout, loaded from the ad's cover URL.
 */
package lib.adsdk.core.ui.render.style;

import android.view.View;
import android.view.ViewGroup;

import com.ads.sdk.data.AdData;

import lib.ad.sdk.ui.image.BitmapLoader;

/**
 * A video ad: no network plays video here, so its layout shows the cover; pause and resume keep
 * the playing state.
 */
public class VideoMediaStyle implements AdMediaStyle {
    protected final View adView;
    protected ViewGroup videoLayout;
    protected final AdData ad;
    protected boolean playing;

    public VideoMediaStyle(View adView, ViewGroup videoLayout, AdData ad) {
        this.adView = adView;
        this.videoLayout = videoLayout;
        this.ad = ad;
    }

    @Override
    public void show(AdData ad) {
        playing = true;
        // Adding only to an empty layout means a repeated show adds no second cover; the ad used
        // is the argument, not the constructor's.
        if (videoLayout != null && videoLayout.getChildCount() == 0 && ad != null) {
            android.widget.ImageView cover = new android.widget.ImageView(videoLayout.getContext());
            videoLayout.addView(cover);
            BitmapLoader.getInstance().load(cover, ad.getAdCoverImageUrl());
        }
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void resume() {
        playing = true;
    }

    @Override
    public void destroy() {
        playing = false;
        // After destroy, show only sets the flag, since the layout is null.
        videoLayout = null;
    }
}
