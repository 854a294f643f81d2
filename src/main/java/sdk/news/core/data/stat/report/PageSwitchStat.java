package sdk.news.core.data.stat.report;

import android.util.Log;

/**
 * A report of a switch between news categories: how it was made and to which page type
 * (statistics go to the log).
 */
public class PageSwitchStat {
    private byte from;
    private byte to;

    public void setFrom(byte from) {
        this.from = from;
    }

    public void setTo(byte to) {
        this.to = to;
    }

    public void send() {
        Log.i("NewsStats", "page switch by " + from + " to " + to);
    }
}
