package com.alterel.ad.common;

/** Ad feature switches by id; no cloud config is reachable, so each keeps its default (on). */
public class AdConstantUtil {
    public static boolean isEnabled(int switchId) {
        return true;
    }
}
