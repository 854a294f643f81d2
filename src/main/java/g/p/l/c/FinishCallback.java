package g.p.l.c;

/** Hears that the interstitial closed. */
public interface FinishCallback {
    void onFinish();
}
