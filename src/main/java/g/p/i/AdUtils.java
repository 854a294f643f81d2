package g.p.i;

import android.util.Log;

import com.ads.sdk.data.AdData;
import com.alterel.hpsharelib.ad.AdsPosidConst;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/** The interstitial's helpers: its position, the day of a time, the session and its reports. */
public class AdUtils {
    private static final String SESSION_ID = UUID.randomUUID().toString();

    /** The interstitial position of an entry and scene: the result pages' common interstitial. */
    public static String buildKey(int from, int sense) {
        return AdsPosidConst.CmClean.RESULT_PAGE_INTERSTITIAL_COMMON;
    }

    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time));
    }

    public static String getSessionId() {
        return SESSION_ID;
    }

    /** Events: 1 shown, 2 clicked, 3 back, 5 closed; no server, they go to the log. */
    public static void reportAdEvent(int event, AdData ad, int sense) {
        Log.i("InterstitialAd", "event=" + event + " sense=" + sense + " ad=" + (ad == null ? null : ad.getTitle()));
    }
}
