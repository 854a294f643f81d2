package com.alterel.scanengin;

/**
 * One run of a scan task: a stop request ends it early (status 2).
 */
public class ScanContext {
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_STOPPED = 2;
    private volatile int status = STATUS_RUNNING;

    public boolean isStopped() {
        return status == STATUS_STOPPED;
    }

    public int getStatus() {
        return status;
    }

    public void stop() {
        status = STATUS_STOPPED;
    }
}
