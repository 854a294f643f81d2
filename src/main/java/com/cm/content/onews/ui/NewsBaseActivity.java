/*
 * Base screen that registers with the shared event bus from creation to destruction and reposts
 * each incoming event onto the UI thread through EventDispatchRunnable. On create it reads the
 * launch source from the intent and starts an InitTask on the background task runner. A StayTimer
 * resumes on each resume and is paused on each pause, when its duration is reported. showTip
 * restarts a two-second animation on the tip layout once the tip views and animator are assigned.
 */
package com.cm.content.onews.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.core.thread.pool.TaskRunner;

import app.news.core.base.report.DurationReporter;
import app.news.core.base.task.InitTask;
import app.news.core.base.task.EventDispatchRunnable;
import app.news.core.base.util.StayTimer;
import app.shared.event.bus.EventBus;
import app.shared.event.bus.EventListener;
import app.shared.event.bus.BaseEvent;

public class NewsBaseActivity extends FragmentActivity implements EventListener {
    public int fromType;
    public int mode;
    public StayTimer tracker;
    /**
     * Set only after super.onDestroy; volatile makes the write visible to threads other than the
     * UI thread.
     */
    public volatile boolean destroyed = false;
    public TextView tipView;
    public RelativeLayout tipLayout;
    public ObjectAnimator tipAnimator;

    public NewsBaseActivity() {
        this.tracker = new StayTimer();
        this.fromType = 1;
        this.mode = 0;
    }

    // Events may arrive on any thread; handle them on the UI thread.
    @Override
    public final void onEvent(final BaseEvent baseEvent) {
        this.runOnUiThread(new EventDispatchRunnable(this, baseEvent));
    }

    public void handleEvent(final BaseEvent baseEvent) {
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        EventBus.getInstance().register(this);
        final Intent intent = this.getIntent();
        if (intent != null) {
            // Falls back to 1 when the extra is absent, matching the constructor default.
            this.fromType = intent.getIntExtra(":from", 1);
        }
        TaskRunner.execute(new InitTask(this));
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
        this.destroyed = true;
    }

    public void reset() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer is paused before its duration is read, so the value is taken with the timer
        // stopped.
        this.tracker.pause();
        DurationReporter.getInstance().reportDuration(this.tracker.getDuration());
    }

    @Override
    public void onResume() {
        super.onResume();
        this.tracker.resume();
    }

    public void showTip(final String text) {
        // If any tip member is still null, the call silently does nothing.
        if (this.tipAnimator != null && this.tipLayout != null && this.tipView != null) {
            // Cancelling first lets a new tip restart the full 2000 ms run instead of overlapping
            // a running one.
            this.tipAnimator.cancel();
            this.tipLayout.setVisibility(View.VISIBLE);
            this.tipView.setText(text);
            this.tipAnimator.setDuration(2000L);
            this.tipAnimator.start();
        }
    }
}
