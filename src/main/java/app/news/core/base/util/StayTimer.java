package app.news.core.base.util;

import android.os.SystemClock;

/**
 * Measures how long a page has been in front: runs between resume and pause.
 */
public class StayTimer {
    private long startedAt = -1;
    private long elapsed;

    public void resume() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public void pause() {
        if (startedAt >= 0) {
            elapsed += SystemClock.elapsedRealtime() - startedAt;
            startedAt = -1;
        }
    }

    /** The time in front so far, including a run not yet paused. */
    public long getElapsed() {
        return elapsed + (startedAt < 0 ? 0 : SystemClock.elapsedRealtime() - startedAt);
    }

    public long getDuration() {
        return getElapsed();
    }

    public void reset() {
        elapsed = 0;
        startedAt = startedAt < 0 ? -1 : SystemClock.elapsedRealtime();
    }
}
