package lib.adsdk.core.ui.render.style;

import android.view.View;
import android.view.ViewGroup;

import com.ads.sdk.data.AdData;

/** A video ad of an outside network. */
public class ExternalVideoMediaStyle extends VideoMediaStyle {
    public ExternalVideoMediaStyle(View adView, ViewGroup videoLayout, AdData ad) {
        super(adView, videoLayout, ad);
    }
}
