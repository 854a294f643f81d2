package sdk.report.stat.duration;

import android.util.Log;

/**
 * A report that a timed visit of the given type ended (statistics go to the log).
 */
public class DurationStat {
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public void report() {
        Log.i("NewsStats", "duration of type " + type);
    }
}
