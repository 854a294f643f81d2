package lib.adsdk.core.ui.tag;

import com.ads.sdk.data.AdData;
import com.cmcm.ad.R;

/** The "ad" mark of an ad view. */
public class AdTagUtils {
    public static int getTagIcon(AdData ad) {
        return R.drawable.adsdk_ad_tag;
    }
}
