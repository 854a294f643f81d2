package com.cmcm.ad.data.dataProvider.adlogic.ads;

/** An ad that only holds a place: its view takes no clicks. */
public interface PlacementAd {
}
