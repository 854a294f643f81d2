package com.cm.plugincluster.ad.ui;

/** Hears that an ad view's resources (images) are ready. */
public interface IAdResPrepareListener {
}
