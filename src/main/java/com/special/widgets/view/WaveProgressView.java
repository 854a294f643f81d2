/*
 * Draws a filled sine wave whose baseline rises as progress nears its maximum, animated by a
 * background thread. setProgress lazily starts a ProgressThread under lock and gives it a target.
 * The thread steps progress toward that target, recomputes water level, phase and amplitude in
 * updateProgress, and calls postInvalidate so onDraw rebuilds the path on the UI thread. progress
 * and maxProgress are atomics shared by both threads, while lock guards the progressThread
 * reference. width and height start at zero, so no wave shows until onSizeChanged has run.
 */
package com.special.widgets.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.special.widgets.R;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class WaveProgressView extends View {




    public Path path;

    public int[] points;
    public int width;
    public int height;
    public float waterLevel;
    /**
     * Upper and lower wave amplitude in pixels; updateProgress blends between them, and layout
     * attributes read with getDimension can replace them.
     */
    public float maxShockRange = 40;
    public float minShockRange = 15;
    public float amplitude = 15;


    public Paint paint;
    /**
     * Horizontal shift of the wave in degrees, advanced by one on each progress update and wrapped
     * at 360.
     */
    public float phase;
    public ArgbEvaluator evaluator;

    public int waveColor;
    /**
     * Degrees of sine per pixel; at 0.25 one full wave spans 1440 pixels.
     */
    public float shockSpeed = 0.25f;

    public ProgressThread progressThread;
    public Context context;

    public AtomicInteger progress;
    public AtomicInteger maxProgress;
    public AtomicBoolean running;
    /**
     * Guards the creation, replacement and clearing of progressThread between callers and the
     * worker thread.
     */
    public Object lock;

    public WaveProgressView(Context context) {
        this(context, null);
    }

    public WaveProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        // Must be assigned before initPaint, which reads this.context to load the wave color.
        this.context  = context;
        initPaint();
        // initState creates the atomics before initAttributes writes the max progress into one of
        // them.
        initState();
        initAttributes(context, attrs, defStyleAttr);
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaveProgressView, defStyleAttr, 0);
        if (a == null) return;
        // Only attributes present in the layout are visited, so absent ones keep the field
        // defaults.
        int count = a.getIndexCount();

        for (int i = 0; i < count; ++i) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.WaveProgressView_wave_max_progress) {
                maxProgress.set(a.getInteger(attr, 100));
            } else if (attr == R.styleable.WaveProgressView_wave_max_shock_range) {
                maxShockRange = a.getDimension(attr, 40);
            } else if (attr == R.styleable.WaveProgressView_wave_min_shock_range) {
                minShockRange = a.getDimension(attr, 15);
            } else if (attr == R.styleable.WaveProgressView_wave_shock_speed) {
                shockSpeed = a.getDimension(attr, 0.25f);
            }
        }

        a.recycle();
    }

    public final void initState() {
        progress = new AtomicInteger(0);
        maxProgress = new AtomicInteger(100);
        running = new AtomicBoolean(false);
        lock = new Object();
    }

    public final void initPaint() {

        paint = new Paint();
        points = new int[]{};

        evaluator = new ArgbEvaluator();

        waveColor = context.getResources().getColor(R.color.widgets_color_14FFFFFF);
    }


    @Override
    public void onDraw(Canvas canvas) {
        buildWavePath();
        drawWave(canvas);
    }

    public void drawWave(Canvas canvas) {
        paint.setColor(waveColor);
        canvas.drawPath(path, paint);
    }

    public void buildWavePath() {
        if (path == null) {
            path = new Path();
        }

        path.reset();

        for (int i = 0; i < width; i ++) {
            // The angle is converted from degrees to radians, and y swings by amplitude around
            // waterLevel; screen y grows downward, so a larger waterLevel puts the wave lower.
            double y = amplitude * Math.sin((i * shockSpeed + phase) * Math.PI / 180) +
                    waterLevel;

            if (i == 0) {
                path.moveTo(i, (int) y);
            }

            path.quadTo(i, (int)y, i + 1, (int)y);
        }

        // Dropping to both bottom corners and closing the path turns the curve into a region
        // filled below the wave.
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.close();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        width = w;

        // Starts the level at the bottom edge, which matches zero progress.
        waterLevel = height;
    }

    public synchronized void setMaxProgress(int value) {
        maxProgress.set(value);
    }

    public int getMaxProgress() {
        return maxProgress.get();
    }

    public synchronized int getProgress() {
        return progress.get();
    }

    /**
     * Only flags the worker, which leaves its loop at its next check, up to one interval later;
     * clearing the reference lets the next setProgress start a fresh thread.
     */
    public final void stopAnimation() {
        synchronized (lock) {
            if (progressThread != null) {
                progressThread.stopped.set(true);
            }
            progressThread = null;
            running.set(false);
        }
    }

    public void setMaxShockRange(float maxShockRange) {
        this.maxShockRange = maxShockRange;
    }

    public void setMinShockRange(float minShockRange) {
        this.minShockRange = minShockRange;
    }

    public void setShockSpeed(float shockSpeed) {
        this.shockSpeed = shockSpeed;
    }

    /**
     * Applies only to a running worker and is dropped when there is none; every new worker starts
     * again at 500.
     */
    public void setMaxStopLimitCount(int stopLimitTime) {
        synchronized (lock) {
            if (progressThread == null) return;
            progressThread.stopLimit = stopLimitTime;
        }
    }

    public void setProgress(int value) {


        // Holding lock keeps two callers from both starting a worker.
        synchronized (lock) {
            if (progressThread == null) {
                progressThread = new ProgressThread();
                progressThread.start();
            }

            progressThread.setTarget(value);
        }
    }

    public void updateProgress(int value) {
        this.progress.set(value);

        if (progress.get() >= maxProgress.get()) {
            progress.set(maxProgress.get());
        }

        // Example: height 200 and progress 50 of 100 give a level of 100, halfway up.
        waterLevel = height * (1.0f - ((float)progress.get()) / maxProgress.get());

        // At full progress the level computes to 0 and is put back to height, the bottom edge.
        if (waterLevel <= 0) {
            waterLevel = height;
        }

        // water wave
        phase += 1;

        if (phase >= 360) {
            phase = 0;
        }

        float progressRatio = ((float)progress.get()) / maxProgress.get();
        // Amplitude grows with the square of the ratio; with bounds 15 and 40, a ratio of 0.5
        // gives 15 + 25 × 0.25 = 21.25.
        amplitude = minShockRange + (maxShockRange - minShockRange) * progressRatio * progressRatio;

        if (value == 0) {
            waveColor = context.getResources().getColor(R.color.widgets_color_14FFFFFF);
        }
    }


    class ProgressThread extends Thread {

        public AtomicBoolean stopped;
        public AtomicInteger target;
        public int interval;
        public long delay;
        public int stableCount;
        /**
         * Number of isSettled checks after which the worker gives up; at the 10 ms interval this
         * takes at least about five seconds.
         */
        public int stopLimit = 500;

        public ProgressThread() {
            stopped = new AtomicBoolean(false);
            target = new AtomicInteger(0);
            interval = 10;
            delay = 500;
            stableCount = 0;
        }


        public void setTarget(int value) {
            target.set(value);
        }

        public final long updateDelay() {
            // Gap to the target as a fraction of the max; below 0.05 the delay becomes that
            // fraction times 100, so 0 to 4, otherwise it is 500.
            float progress = Math.abs((float)(target.get() - getProgressRef().get()) / getMaxProgressRef().get());

            if (progress < 0.05f) {
                delay = (long) (progress * 100);
            } else {
                delay = 500;
            }

            return delay;
        }

        @Override
        public void run() {
            while (!stopped.get()) {
                // Runs first because nextValue reads the delay it sets.
                updateDelay();
                int nextProgress = nextValue();

                updateProgress(nextProgress);
                // Called from the worker thread, so postInvalidate is used to schedule the redraw
                // on the UI thread.
                WaveProgressView.this.postInvalidate();

                if (isSettled(nextProgress)) {
                    stopped.set(true);
                    // Clears the shared reference under lock, and the thread then returns.
                    stopAnimation();
                    return;
                }

                try {
                    Thread.sleep(interval);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * True once progress reaches the max, or after stopLimit consecutive calls whose argument
         * equals the stored progress; any call with a different argument resets the count.
         */
        public final boolean isSettled(int progress) {
            if (progress >= getMaxProgressRef().get()) {
                return true;
            }

            if (progress == getProgressRef().get()) {
                stableCount ++;
            } else if (progress != getProgressRef().get()) {
                stableCount = 0;
            }

            return stableCount >= stopLimit;
        }

        public final int nextValue() {
            int progressDiff = (target.get() - getProgressRef().get());

            // Guards the division by delay / interval below.
            if (interval == 0) return getProgressRef().get();
            // Within the last 5 % (a delay shorter than one interval) the progress goes straight to
            // the target; before that each step moves at least one unit towards it.
            if (delay < interval) return target.get();

            // With delay 500 and interval 10 the gap is divided by 50 and truncated: a gap of 100
            // gives a step of 2, while a gap of 20 gives 0 and falls back to one unit in the gap's
            // direction.
            progressDiff /= delay / interval;

            return getProgressRef().get() + (progressDiff != 0 ? progressDiff : Integer.signum(target.get() - getProgressRef().get()));
        }
    }

    /**
     * Let the inner worker reach the outer view's shared counters.
     */
    private AtomicInteger getProgressRef() {
        return progress;
    }

    private AtomicInteger getMaxProgressRef() {
        return maxProgress;
    }


}
