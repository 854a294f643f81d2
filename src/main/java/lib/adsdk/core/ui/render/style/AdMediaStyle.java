package lib.adsdk.core.ui.render.style;

import com.ads.sdk.data.AdData;

/** How an ad view shows the ad's media (image, GIF, video) and follows the page's life cycle. */
public interface AdMediaStyle {
    void show(AdData ad);

    void pause();

    void resume();

    void destroy();
}
