package com.cmcm.ad.data.dataProviderCoordinator.juhe.loader;

import android.content.Context;

import com.cmcm.ad.data.dataProvider.adlogic.group.AdLoaderGroup;

/** The aggregated loading of a position (used when JuheSwitch is on): the group in sections. */
public class JuheAdLoader extends AdLoaderGroup {
    public static final String TAG = "JuheAdLoader";
    private boolean forceLoad;

    public JuheAdLoader(Context context, String placeId, int loadFlag) {
        super(context, placeId);
        setLoadFlag(loadFlag);
    }

    public void setSectionCount(int sectionCount) {
        setRequestCount(sectionCount);
    }

    public void setForceLoad(boolean forceLoad) {
        this.forceLoad = forceLoad;
    }
}
