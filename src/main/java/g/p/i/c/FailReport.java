package g.p.i.c;

import android.util.Log;

import com.ads.sdk.data.AdData;

/** An interstitial's show (1) or failure (2) with its reason; no server, it goes to the log. */
public class FailReport {
    public void send(byte kind, String posId, AdData ad, byte reason, byte sense) {
        Log.i("InterstitialFail", "kind=" + kind + " pos=" + posId + " reason=" + reason + " sense=" + sense
                + " ad=" + (ad == null ? null : ad.getTitle()));
    }
}
