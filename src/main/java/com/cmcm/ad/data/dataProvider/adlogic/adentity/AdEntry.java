package com.cmcm.ad.data.dataProvider.adlogic.adentity;

import com.cm.plugincluster.common.interfaces.downloader.bean.DownloadAppInfo;

import adserver.AdServer;

/** A server ad under the own loader's names. */
public class AdEntry extends AdEntity {
    public AdEntry(AdServer.Ad ad) {
        super(ad);
    }

    public void setDownloadAppInfo(DownloadAppInfo info) {
        setDownloadInfo(info);
    }
}
