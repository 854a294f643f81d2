package com.cm.plugincluster.common.interfaces.downloader.bean;

/** Download details attached to an app ad. */
public class DownloadAppInfo {
    private DownloadState downloadState;

    public void setDownloadState(DownloadState state) {
        this.downloadState = state;
    }

    public DownloadState getDownloadState() {
        return downloadState;
    }
}
