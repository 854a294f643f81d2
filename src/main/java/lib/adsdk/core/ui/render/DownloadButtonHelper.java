package lib.adsdk.core.ui.render;

import android.view.View;
import android.widget.Button;

import com.ads.sdk.data.AdData;
import com.cmcm.ad.R;

/** The ad's button: shown with its action text, or hidden when the view asks for none. */
public class DownloadButtonHelper {
    private Button button;

    public void bind(AdData ad, Button button, boolean show) {
        this.button = button;
        button.setVisibility(show && ad != null ? View.VISIBLE : View.GONE);
        button.setText(ad != null && ad.getAdType() == 2 ? R.string.adsdk_download_download : R.string.adsdk_ad_detail);
    }

    public void release() {
        button = null;
    }
}
