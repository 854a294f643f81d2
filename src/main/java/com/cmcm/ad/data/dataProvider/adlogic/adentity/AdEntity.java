/*
 * Wraps one ad from the ad server and gives its position id, title and description. The icon,
 * image, package and package URL getters answer null, and isDeepLink answers false. The download
 * info is only stored here.
 */
package com.cmcm.ad.data.dataProvider.adlogic.adentity;

import com.cm.plugincluster.common.interfaces.downloader.bean.DownloadAppInfo;

import adserver.AdServer;

/** An ad as the ad server sends it. */
public class AdEntity {
    protected final AdServer.Ad ad;
    protected DownloadAppInfo downloadInfo;

    public AdEntity(AdServer.Ad ad) {
        this.ad = ad;
    }

    public String getPosId() {
        // The getters read the wrapped ad directly, so an entity built with a null ad throws on
        // the first call.
        return ad.posId;
    }

    public String getTitle() {
        return ad.title;
    }

    public String getDesc() {
        return ad.desc;
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public boolean isDeepLink() {
        return false;
    }

    public String getPkg() {
        return null;
    }

    public String getPkgUrl() {
        return null;
    }

    public void setDownloadInfo(DownloadAppInfo info) {
        this.downloadInfo = info;
    }
}
