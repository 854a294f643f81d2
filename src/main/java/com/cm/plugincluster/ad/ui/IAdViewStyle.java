package com.cm.plugincluster.ad.ui;

/** A page's style for an ad view (the gift box gives none). */
public interface IAdViewStyle {
}
