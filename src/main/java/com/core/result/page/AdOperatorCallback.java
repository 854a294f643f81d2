/*
 * Listens for ad operations on the result page and sends a click event of type 2 with the page's
 * entry source and the ad's position id and key.
 */
package com.core.result.page;

import android.view.View;

import com.ads.sdk.data.AdData;
import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ui.IAdOperatorListener;
import com.core.result.event.ResultEventBuilder;
import com.special.result.ui.ResultPageActivity;

/** Records a click on the result page's ad. */
public class AdOperatorCallback implements IAdOperatorListener {
    private final ResultPageActivity activity;
    private final AdData adData;

    public AdOperatorCallback(ResultPageActivity activity, AdData adData) {
        this.activity = activity;
        this.adData = adData;
    }

    @Override
    public void onAdOperator(int operation, View view, IAd ad) {
        // Only operation 0 is recorded; any other operation returns without sending an event.
        if (operation != 0) {
            return;
        }
        ResultEventBuilder builder = new ResultEventBuilder();
        builder.setType(2);
        builder.setFrom(ResultPageActivity.accessFrom(activity));
        // The position id and key come from the AdData given at construction, not from the IAd
        // passed to this call.
        builder.setPosId(adData.getPosId());
        builder.setKey(adData.getKey());
        builder.send();
    }
}
