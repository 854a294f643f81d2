/*
 * Collects the fields of one interstitial event through its setters, then send writes them as a
 * single info log line.
 */
package g.p.i.c;

import android.util.Log;

/** An interstitial event (action, result, stage, entry, scene); no server, it goes to the log. */
public class EventReport {
    /**
     * Fields never set stay 0. A reused report keeps the values from its last use.
     */
    private int from;
    private int sense;
    private int action;
    private int result;
    private int stage;

    public void setFrom(int from) {
        this.from = from;
    }

    public void setSense(int sense) {
        this.sense = sense;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void send() {
        Log.i("InterstitialEvent", "from=" + from + " sense=" + sense + " action=" + action
                + " result=" + result + " stage=" + stage);
    }
}
