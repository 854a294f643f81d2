/*
 * Keeps the reload flag given at construction, so the session answer reaches the activity's
 * handleSessionResponse together with that flag, even when the answer is null.
 */
package com.alterel.h5webgame;

import org.json.JSONObject;

/** Hands the game session answer back to the page. */
public class SessionCallback {
    private final H5WebGameActivity activity;
    private final boolean flagReload;

    public SessionCallback(H5WebGameActivity activity, boolean flagReload) {
        this.activity = activity;
        this.flagReload = flagReload;
    }

    public void onResult(JSONObject response) {
        activity.handleSessionResponse(response, flagReload);
    }
}
