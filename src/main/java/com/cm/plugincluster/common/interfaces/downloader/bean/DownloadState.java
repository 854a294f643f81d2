package com.cm.plugincluster.common.interfaces.downloader.bean;

/** The download state of an advertised app, as the host's downloader reports it. */
public class DownloadState {
    public int state;
}
