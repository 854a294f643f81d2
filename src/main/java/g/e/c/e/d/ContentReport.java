package g.e.c.e.d;

import android.util.Log;

/**
 * A report of the time spent on one news item (statistics go to the log).
 */
public class ContentReport {
    private int scenario;
    private long duration;
    private String contentId;
    private int contentType;
    private byte flag;

    public void setScenario(int scenario) {
        this.scenario = scenario;
    }

    /** Clears what an earlier use of this report set. */
    public void applyDefaults() {
        duration = 0;
        contentId = null;
        contentType = 0;
        flag = 0;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }

    public void send() {
        Log.i("NewsStats", "content " + contentId + " type " + contentType + " scenario " + scenario
                + " duration " + duration + " flag " + flag);
    }
}
