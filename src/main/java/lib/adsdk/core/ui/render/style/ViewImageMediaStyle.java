package lib.adsdk.core.ui.render.style;

import android.view.View;

/** The image style of a source that watches its ad view too. */
public class ViewImageMediaStyle extends ImageMediaStyle {
    protected final View adView;

    public ViewImageMediaStyle(View adView) {
        this.adView = adView;
    }
}
