/*
 * Adds type, version, platform, delay and load-type fields to a paged request and hands its
 * request to TaskRunner.execute instead of running it on the caller's thread.
 */
package com.cmcm.ad.data.dataProvider.adlogic.adentity.request;

import android.os.Bundle;

import com.cmcm.ad.data.dataProvider.adlogic.adentity.data.AdResponse;

import com.core.thread.pool.TaskRunner;

/** A paged ad request that a loader starts (runTask / executeTask) off the main thread. */
public class AdLoader extends PagedAdRequest {
    public int adType;
    public int requestVersion;
    public int platformId;
    protected int delayInterval;
    protected int loadType;

    public AdLoader(int count, int delayInterval, String traceId, Bundle requestInfo) {
        super(count, delayInterval, traceId, requestInfo);
    }

    public void setDelayInterval(int delayInterval) {
        this.delayInterval = delayInterval;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public void runTask(Void... params) {
        // request() runs inside the submitted Runnable, so the server call and the response
        // callbacks run on the pool's thread. The params are ignored.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                request();
            }
        });
    }

    /**
     * Same as runTask.
     */
    public void executeTask(Void... params) {
        runTask(params);
    }

    /**
     * An error response that reaches onLoadError goes on to onLoadFailed, the hook that subclasses
     * override. Here that hook does nothing.
     */
    @Override
    public void onLoadError(AdResponse response) {
        onLoadFailed(response);
    }

    public void onLoadFailed(AdResponse response) {
    }
}
