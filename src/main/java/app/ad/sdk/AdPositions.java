package app.ad.sdk;

/**
 * The home's ad positions (AdsPosidConst: MAIN_HEAD_BIG_CARD_POSID, MAIN_NATIVE_AD_POSID).
 */
public class AdPositions {
    public static final String HOME_BANNER = "3314291";
    public static final String HOME_EXIT = "3314294";
}
