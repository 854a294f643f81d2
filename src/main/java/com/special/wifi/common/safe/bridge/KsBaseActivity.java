/*
 * Base FragmentActivity that ties each screen's lifecycle to shared app services. onCreate drops
 * the title bar, registers the activity with ActivityTracker and starts a lowest-priority thread
 * that runs StatReporter.initBackground. onStart and onStop report foreground and background to
 * StatReporter, and onDestroy unregisters from the tracker. resumed is true only between onResume
 * and onPause, and firstResume turns false at the first onResume.
 */
package com.special.wifi.common.safe.bridge;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import module.base.wifi.framework.stats.report.core.StatReporter;
import module.base.wifi.framework.ui.ActivityTracker;
import app.core.util.StatusBarHelper;

public class KsBaseActivity extends FragmentActivity {
    public boolean resumed = false;
    public boolean firstResume = true;

    /**
     * Runs StatReporter.initBackground off the UI thread at the lowest priority; any Exception it
     * throws is swallowed and the thread ends.
     */
    private class BackgroundThread extends Thread {
        public final void runTask() {
            StatReporter.initBackground();
        }

        @Override
        public void run() {
            try {
                android.os.Process.setThreadPriority(android.os.
                        Process.THREAD_PRIORITY_LOWEST);

                runTask();
            } catch (Exception e) {
                // ignored
            }
        }
    }

    public Context getActivityContext() {
        return this;
    }

    public void applyStatusBarColor(int colorId, boolean movable) {
        // Only the non-movable case applies a color; with movable true the call does nothing.
        if (!movable) {
            StatusBarHelper.applyColor(this, this
                            .getResources()
                            .getColor(colorId)
            );
        }
    }

    public void setStatusBarColor(int colorId) {
        applyStatusBarColor(colorId, false);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before content is set; subclasses call setContentView only
        // after super.onCreate, which keeps that order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        ActivityTracker.register(this);

        new BackgroundThread().start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityTracker.unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        if (firstResume) {
            firstResume = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        StatReporter.onForeground();
    }

    @Override
    public void onStop() {
        super.onStop();
        StatReporter.onBackground();
    }

}
