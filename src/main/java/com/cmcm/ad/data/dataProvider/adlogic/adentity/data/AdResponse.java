/*
 * Holds the ads returned for one request. getAds and getAdList hand back the same list object, not
 * a copy.
 */
package com.cmcm.ad.data.dataProvider.adlogic.adentity.data;

import java.util.List;

/** The ad server's answer: its ads. */
public class AdResponse {
    private final List<Object> ads;

    public AdResponse(List<Object> ads) {
        this.ads = ads;
    }

    public List<Object> getAds() {
        return ads;
    }

    public List<Object> getAdList() {
        return ads;
    }

    @Override
    public String toString() {
        // Appends the list's own text form, for example AdResponse[] for an empty list.
        return "AdResponse" + ads;
    }
}
