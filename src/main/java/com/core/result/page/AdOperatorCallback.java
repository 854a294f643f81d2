package com.core.result.page;

import com.ads.sdk.data.AdData;
import com.ads.sdk.ui.detail.view.DetailPageView;
import com.core.result.event.ResultEventBuilder;
import com.special.result.ui.ResultPageActivity;

/** Records a click on the result page's ad. */
public class AdOperatorCallback implements DetailPageView.AdOperatorListener {
    private final ResultPageActivity activity;
    private final AdData adData;

    public AdOperatorCallback(ResultPageActivity activity, AdData adData) {
        this.activity = activity;
        this.adData = adData;
    }

    @Override
    public void onAdClick() {
        ResultEventBuilder builder = new ResultEventBuilder();
        builder.setType(2);
        builder.setFrom(ResultPageActivity.accessFrom(activity));
        builder.setPosId(adData.getPosId());
        builder.setKey(adData.getKey());
        builder.send();
    }
}
