package com.alterel.h5webgame;

import com.core.thread.pool.TaskRunner;

/**
 * Requests the signed-in user's game session. Sign-in is not rebuilt here (UserUtils is its
 * stand-in), so there is no session: the callback gets null, and the page shows its error view.
 */
public class RequestUrl2Service {
    private SessionCallback callback;

    public void request(SessionCallback sessionCallback) {
        callback = sessionCallback;
        TaskRunner.getHandler().post(() -> {
            if (callback != null) {
                callback.onResult(null);
            }
        });
    }

    /** Drops the pending answer. */
    public void cancel() {
        callback = null;
    }
}
