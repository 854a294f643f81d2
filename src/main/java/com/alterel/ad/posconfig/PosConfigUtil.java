package com.alterel.ad.posconfig;

/** The ad type a preloaded position asks for: the native type (21) the other positions use. */
public class PosConfigUtil {
    public static int getAdType(String posId) {
        return 21;
    }
}
