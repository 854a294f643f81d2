package com.core.result.event;

import android.util.Log;

/**
 * One event of the result page (type 1: ad shown, 2: ad clicked; state 4: local view used); no
 * server takes statistics, so it goes to the log.
 */
public class ResultEventBuilder {
    private int type;
    private int state;
    private int from;
    private boolean adShown;
    private String posId;
    private String key;
    private String extra;

    public void setType(int type) {
        this.type = type;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setAdShown(boolean adShown) {
        this.adShown = adShown;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void send() {
        Log.i("ResultEvent", "type=" + type + "&state=" + state + "&from=" + from + "&adshown="
                + adShown + "&posid=" + posId + "&key=" + key + "&extra=" + extra);
    }
}
