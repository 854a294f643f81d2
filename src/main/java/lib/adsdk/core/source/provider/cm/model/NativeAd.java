package lib.adsdk.core.source.provider.cm.model;

import com.cm.plugincluster.ad.ui.IAdOperatorListener;

/** An ad that hears its view's operations itself. */
public interface NativeAd {
    void setAdOperatorListener(IAdOperatorListener listener);
}
