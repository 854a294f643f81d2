package com.core.result.strategy;

import com.ads.sdk.AdManager;
import com.ads.sdk.AdPositions;
import com.core.thread.pool.TaskRunner;

import java.util.HashSet;
import java.util.Set;

/**
 * The result page's strategy per source: a source is supported once its feature preloaded it, and
 * a load (1: show, 2: exit) answers its callback on the main thread.
 */
public class ResultStrategy {
    private static final Set<Integer> PRELOADED = new HashSet<>();

    public interface Callback {
        void onLoaded();
    }

    /** Readies the strategy of the source and asks the ad layer to fetch the result page's ad. */
    public static synchronized void preload(int from) {
        PRELOADED.add(from);
        AdManager.getInstance().loadAd(AdPositions.resultPage, null, true);
    }

    public static synchronized boolean isSupported(int from) {
        return PRELOADED.contains(from);
    }

    public static void load(int from, int type, final Callback callback) {
        TaskRunner.getHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onLoaded();
            }
        });
    }
}
