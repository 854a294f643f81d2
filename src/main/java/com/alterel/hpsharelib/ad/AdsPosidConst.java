/*
 * Holds ad placement ids as String constants inside the nested class CmClean, plus one check that
 * tells whether an id is one of the result-page interstitial placements. Each value is a
 * compile-time constant, so Java copies it into every class that reads it, and callers must be
 * recompiled to pick up a changed value. Several names share the same value, so any code that
 * compares ids by value cannot tell those placements apart.
 */
package com.alterel.hpsharelib.ad;

public class AdsPosidConst{
    /**
     * Only holds constants and one static check, so it is never instantiated; every member is
     * reached as AdsPosidConst.CmClean.NAME.
     */
    public static final class  CmClean{

        /**
         * Same value as NOTIFICATION_CLEAN_LOW further down, so a lookup keyed by this id finds
         * both placements.
         */
        public static final String NOTIFICATION_CLEAN_BIG_CARD_POSID="3314187";
        /**
         * Empty values equal one another and any empty id passed in, so equality checks on these
         * names cannot distinguish them.
         */
        public static final String SIGN_IN_BIG_CARD_POSID            ="";
        public static final String SIGN_IN_SMALL_CARD_GAME_POSID     ="";
        public static final String SIGN_IN_SMALL_CARD_SOFT_POSID     ="";
        public static final String NEWS_LIST_GIFT_BOX_POSID          ="";
        public static final String NEWS_DETAIL_GIFT_BOX_POS_ID       ="";
        public static final String ISWIPE_GIFT_BOX_POS_ID            ="";
        /**
         * Shares its value with ASSISTANT_FIRST_NEW_LIST_AD_POSID and
         * ASSISTANT_PHONE_RESULT_FIRST_AD; changing one alone splits placements that now match.
         */
        public static final String ASSISTANT_WIFI_POSID              ="3314206";
        public static final String NOTIFICATION_LIST_AD_POSID        ="3314208";
        public static final String LOCKER_WEATHER_BIG_AD_POSID       ="3314196";
        public static final String LOCKER_LOCK_SCREEN_BIG_POSID      ="3314197";
        public static final String LOCKER_LOCK_SCREEN_POSID          ="3314200";
        public static final String LOCKER_NEWS_LIST_BIG_AD_POSID     ="3314198";
        public static final String LOCKER_NEWS_DETAIL_BIG_AD_POSID   ="3314199";

        /**
         * The same number is stored here as a String and below as an int; nothing ties the two
         * together, so both must be edited together.
         */
        public static final String PICKS_MID = "3314";
        public static final int PICKS_MID_INT = 3314;


        public static final String GIFT_BOX_APPLOCK_POS_ID           ="";
        public static final String RESULTPAGE_VIRUS_POS_LOW_NEWS_LIST="3314174";
        public static final String PROCESS_STAND_LOW_NEWS_LIST       ="3314173";
        public static final String BATTERY_SAVER_LOW_NEWS_LIST       ="3314172";
        public static final String NOTIFICATION_CLEAN_LOW_NEWS_LIST  ="3314171";
        public static final String CPU_NORMAL_LOW_NEWS_LIST          ="3314170";
        public static final String JUNK_STAND_LOW_NEWS_LIST          ="3314169";
        public static final String ONETAP_PLACE_ID                   ="";
        public static final String WECHATCLEAN_MIDDLEPAGE_POSID      ="3314292";
        public static final String NEW_SCREENSAVER_POSID             ="3314302";
        public static final String ASSISTANT_SUPER_CARD_AD_POSID     ="3314303";
        public static final String SCREENSAVER_NEWS_LIST_GIFT_BOX_AD ="";
        public static final String SCREENSAVER_NEWS_DETAIL_GIFT_BOX_AD ="";
        public static final String SCREENSAVER_NEWS_DETAIL_RELATE_AD2="3314194";
        public static final String SCREENSAVER_LOCKER_NEWS_AD_POSID="3314202";
        public static final String NOTIFICATION_CLEAN_NEWS_DETAIL_AD_POSID="3314188";
        public static final String NOTIFICATION_CLEAN_NEWS_AD_POSID="3314189";

        /**
         * Compares the id by value against four result-page interstitial constants declared
         * further down and returns true on any match. A null posid throws NullPointerException,
         * because equals is called on the argument.
         */
        public static boolean isResultInterstitial(String posid){

            // Example: "3314177" matches RESULT_PAGE_INTERSTITIAL_COMMON and gives true, while
            // "3314207" (RESULT_PAGE_INTERSTITIAL_JUNK_CLEAN) matches none of the four and gives
            // false.
            if(posid.equals(RESULT_PAGE_INTERSTITIAL_COMMON)
                    ||posid.equals(RESULT_PAGE_INTERSTITIAL_NOTIFICATION_CLEAN) || posid.equals(RESULT_PAGE_INTERSTITIAL_COMMON_ENTER)
                    ||posid.equals(RESULT_PAGE_FRONT_INTERSTITIAL_NOTIFICATION_CLEAN_POSID) ){
                return true;
            }else{
                return false;
            }
        }


        public static final String APP_UNINSTALL_POSID               ="";
        public static final String RESULTE_PAGE_WINDOW_POS_ID        ="";
        public static final String ASSISTANT_BRAND_AD_POSID          ="";
        public static final String JUNK_SCAN_AD_BANNER               ="";
        public static final String FIND_TAB_TOP_AD_POSID             ="";
        public static final String MAIN_TAB_AD_POSID                 ="";
        public static final String SAVER_MM_SMALL_POSID              ="";
        public static final String GAME_BOX_BIGCARD_POSID            ="";
        public static final String REDPACKET_TIPS_POSID              ="";
        public static final String POPDLG_AD_POSID                   ="";
        public static final String SPLASH_POS_ID                     ="";
        public static final String QRCMD_POSID                       ="";
        public static final String SPACE_POS_ID                      ="";
        public static final String TURNTABLE_POSID                   ="";
        public static final String MYTASK_AD_POSID                   ="";
        public static final String TOUTIAO_TOP_BANNER_AD             ="";
        public static final String SCREENSAVER_NEWS_TOP_BANNER_AD             ="";
        public static final String MAIN_PENDANT_GIFT_BOX_POSID                 ="";


        public static final String SWIPE_JUHE_GAME_POSID               ="108142";
        public static final String INTERSTITIAL_COMMON_FULLSCREEN_VIDEO_POSID = "3314163";
        public static final String INTERSTITIAL_NOTIFICATION_CLEAN_FULLSCREEN_VIDEO_POSID = "3314167";
        public static final String CPU_NORMAL_LOW                    ="3314184";
        public static final String FROM_CPU_ABNORMAL_LOW             ="3314117";
        public static final String BATTERY_SAVER_LOW                 ="3314186";
        public static final String JUNK_STAND_LOW                    ="3314185";
        public static final String PROCESS_STAND_LOW                 ="3314183";
        public static final String WIFI_STAND_LOW                    ="3314215";
        public static final String NOTIFICATION_CLEAN_LOW            ="3314187";

        public static final String RESULT_PAGE_INTERSTITIAL_COMMON ="3314177";
        public static final String RESULTPAGE_COMMON_NEW ="3314221";
        public static final String RESULT_PAGE_INTERSTITIAL_COMMON_ENTER = "3314212";
        public static final String RESULTPAGE_BACKUP_NEW = "3314278";
        public static final String RESULTPAGE_BACKUP_INTERSTITIAL = "3314219";
        public static final String RESULTPAGE_WIFI_LOW_NEWS_LIST ="3314216";

        public static final String RESULT_PAGE_INTERSTITIAL_NOTIFICATION_CLEAN ="3314182";
        public static final String RESULT_PAGE_FRONT_INTERSTITIAL_NOTIFICATION_CLEAN_POSID ="3314213";
        /**
         * Holds the same value as the line above, so isResultInterstitial also returns true for it
         * even though the check does not name it.
         */
        public static final String RESULT_PAGE_INTERSTITIAL_FRONT_NOTIFICATION_CLEAN ="3314213";

        /**
         * Neither this id nor RESULTPAGE_BACKUP_INTERSTITIAL is among the values
         * isResultInterstitial checks, so both make it return false.
         */
        public static final String RESULT_PAGE_INTERSTITIAL_JUNK_CLEAN ="3314207";
        public static final String REQUEST_RESULTPAGE_FACE_AD_FOR_JUNK_ADVANCE ="3314121";


        public static final String ASSISTANT_AD_POSID ="3314149";
        public static final String MAIN_NATIVE_AD_POSID = "3314294";
        public static final String MAIN_HEAD_BIG_CARD_POSID = "3314291";
        public static final String MAIN_HOME_PAGE_RECOMMEND_AD = "3314290";
        public static final String MAIN_GIFT_BOX_POSID ="3314301";



        public static final String PHONE_RESULT_PAGE_POSID           ="3314152";
        /**
         * Defined through PHONE_RESULT_PAGE_POSID, so its value always follows that constant, and
         * both resolve to the same id.
         */
        public static final String ASSISTANT_NEWS_LIST_BIG_AD_POSID  =PHONE_RESULT_PAGE_POSID;
        public static final String ASSISTANT_FIRST_NEW_LIST_AD_POSID = "3314206";
        /**
         * Same value as TOUTIAO_LIST_NEWS_POSID, so the first list slot and the other list slots
         * are the same placement by id.
         */
        public static final String TOUTIAO_LIST_NEWS_FIRST_AD_POSID  = "3314156";
        public static final String ASSISTANT_PHONE_RESULT_FIRST_AD   ="3314206";
        public static final String TOUTIAO_LIST_NEWS_POSID           = "3314156";
        public static final String ASSISTANT_NEWS_DETAIL_AD_POSID  ="3314205";
        public static final String TOUTIAO_DETAIL_RELATED_AD_POSID ="3314155";
        public static final String ASSISTANT_DETAIL_RELATED_AD_POSID  ="3314204";
        public static final String TOUTIAO_DETAIL_BIG_CARD_POSID     = "3314154";
        public static final String SCREENSAVER_LOCKER_NEWS_AD_BACKUP_POSID = "3314192";
        public static final String SCREENSAVER_LOCKER_NEWS_DETAIL_AD_BACKUP_POSID = "3314288";
        public static final String SCREENSAVER_LOCKER_NEWS_DETAIL_AD_POSID ="3314286";
        public static final String SCREENSAVER_LOCKER_NEWS_DETAIL_RELATE_AD_POSID ="3314287";
        public static final String RESULTPAGE_VIRUS_POS_LOW="3314190";
        public static final String SAVER_POSID                       ="3314195";



        public static final String APPLOCK_POSID_CN="3314175";
        /**
         * Each APPLOCK name below has a _DEFAULT partner; the partner holds a number and the plain
         * name holds an empty string.
         */
        public static final String APPLOCK_POSID_BIG_CN_DEFAULT="108278";
        public static final String APPLOCK_POSID_BIG_CN="";
        public static final String APPLOCK_POSID_FULL_SCREEN_CN_DEFAULT="108285";
        public static final String APPLOCK_POSID_FULL_SCREEN_CN="";
        public static final String APPLOCK_POSID_FULL_PAGER_CN_DEFAULT="108301";
        public static final String APPLOCK_POSID_FULL_PAGER_CN="";
        public static final String APPLOCK_POSID_FS_BOTTOM_BTN_DEFAULT="108313";
        public static final String APPLOCK_POSID_FS_BOTTOM_BTN="";
        public static final String APPLOCK_POSID_INTERSTITIAL="3314176";

    }
}
