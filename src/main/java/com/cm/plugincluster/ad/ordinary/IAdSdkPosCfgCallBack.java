package com.cm.plugincluster.ad.ordinary;

import com.cm.plugincluster.ad.IAd;

/** The ad layer's questions about a position: its default config, function id, and show rules. */
public interface IAdSdkPosCfgCallBack {
    String getDefaultCfg(String posId);

    boolean isSupportedAdShowType(IAd iAd);

    String getFuncIdByPosId(String posId);

    Object cmdCommon(Object... objects);
}
