package com.core.thread.pool;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background threads and its main-thread handler.
 */
public class TaskRunner {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs the task on a background thread. */
    public static void run(Runnable task) {
        POOL.execute(task);
    }

    /** Runs the task on a background thread. */
    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    /** The main thread's handler. */
    public static Handler getHandler() {
        return MAIN;
    }

    /** Runs the task on the main thread after delayMillis. */
    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }
}
