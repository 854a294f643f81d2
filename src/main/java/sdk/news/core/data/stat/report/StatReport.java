/*
 * Collects one page visit's values through setters and logs them together in send. init zeroes
 * every field so the same object can serve the next visit. Nothing is checked, so send logs
 * whatever was set and zeros for the rest.
 */
package sdk.news.core.data.stat.report;

import android.util.Log;

/**
 * A report of a visit to one news category page (statistics go to the log).
 */
public class StatReport {
    private byte pageType;
    private short enterCount;
    private short scrollCount;
    /**
     * Held as a short, so callers must narrow larger values, above 32767, before passing them in.
     */
    private short duration;
    private short secondaryStat;
    private short primaryStat;
    private long time;

    /** Starts a new report. */
    public void init() {
        pageType = 0;
        // The chained assignment sets all five short counters to 0.
        enterCount = scrollCount = duration = secondaryStat = primaryStat = 0;
        time = 0;
    }

    public void setPageType(byte pageType) {
        this.pageType = pageType;
    }

    public void setEnterCount(short enterCount) {
        this.enterCount = enterCount;
    }

    public void setScrollCount(short scrollCount) {
        this.scrollCount = scrollCount;
    }

    public void setDuration(short duration) {
        this.duration = duration;
    }

    public void setSecondaryStat(short secondaryStat) {
        this.secondaryStat = secondaryStat;
    }

    public void setPrimaryStat(short primaryStat) {
        this.primaryStat = primaryStat;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void send() {
        // Primary and secondary counts are logged as one primary/secondary pair, and time as the
        // session.
        Log.i("NewsStats", "page " + pageType + " for " + duration + " s, enters " + enterCount + ", scrolls "
                + scrollCount + ", items " + primaryStat + "/" + secondaryStat + ", session " + time);
    }
}
