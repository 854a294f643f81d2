/*
 * Maps the screens' ad position names to shared AdsPosidConst ids; AdManager keys its per-position
 * managers and configs by these strings.
 */
package com.ads.sdk;

import com.alterel.hpsharelib.ad.AdsPosidConst;

/** The ad positions the screens ask AdManager for. */
public class AdPositions {
    public static final String resultPage = AdsPosidConst.CmClean.RESULTPAGE_COMMON_NEW;
    public static final String resultPageBackup = AdsPosidConst.CmClean.RESULTPAGE_BACKUP_NEW;
    public static final String HOME_BANNER = AdsPosidConst.CmClean.MAIN_HEAD_BIG_CARD_POSID;
    public static final String HOME_EXIT = AdsPosidConst.CmClean.MAIN_HOME_PAGE_RECOMMEND_AD;
    public static final String LOCK_AD = AdsPosidConst.CmClean.LOCKER_LOCK_SCREEN_POSID;
    public static final String LOCK_WEATHER_AD = AdsPosidConst.CmClean.LOCKER_WEATHER_BIG_AD_POSID;
    /**
     * FALLBACK uses the backup interstitial constant, not the one behind resultPageBackup.
     */
    public static final String FALLBACK = AdsPosidConst.CmClean.RESULTPAGE_BACKUP_INTERSTITIAL;
}
