/*
 * Runs a scan screen around a RadoScanningView. startWithListener stores the finish callback and
 * calls startLoading, which sets up the percent display, gives the progress bar a max of 200 and
 * starts an IconLoadThread on this layout. startScan hands bitmaps to the scanning view and runs a
 * float animator from 0 to 0.99 over duration. updateProgress later replaces that animator with
 * one that runs to 1, or at 100 percent calls finish on the scanning view. Every animator from
 * createAnimator reports to a ScanUpdateListener built on this layout, and the static methods
 * return its fields or call its helpers for a given layout.
 */
package com.special.power.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.special.base.application.BaseApplication;
import com.special.superpower.R;

import app.core.power.icon.IconLoader;
import app.core.power.view.IconLoadThread;
import app.core.power.view.ProgressEndListener;
import app.core.power.view.ScanFinishHandler;
import app.core.power.view.ScanFinishListener;
import app.core.power.view.ScanUpdateListener;
import lib.common.util.DensityUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @Description: 待机应用扫描进度Layout
 */
public class BatteryScanningLayout extends RelativeLayout {
    public BatteryProgressBar progressBar;
    public LiteNumView numView;
    public RadoScanningView scanningView;
    public TextView descText;
    public ValueAnimator animator = null;
    /**
     * Length in ms of the first scan animator; it stays 3000 unless setDuration receives a
     * positive value.
     */
    public long duration = 3000;
    /**
     * A copy-on-write list, so iterating it never throws ConcurrentModificationException while
     * addIcons appends at the same time.
     */
    public List<String> icons = new CopyOnWriteArrayList<>();
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the layout.
     */
    public Handler handler = new Handler();
    public ScanFinishListener doneListener;
    public ScanProgressListener scanProgressListener;

    public BatteryScanningLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Static accessors that return one field of the given layout.
     */
    public static ScanFinishListener getDoneListener(BatteryScanningLayout layout) {
        return layout.doneListener;
    }

    public static RadoScanningView getScanningView(BatteryScanningLayout layout) {
        return layout.scanningView;
    }

    public static List getIcons(BatteryScanningLayout layout) {
        return layout.icons;
    }

    public static Handler getScanHandler(BatteryScanningLayout layout) {
        return layout.handler;
    }

    public static BatteryProgressBar getProgressBar(BatteryScanningLayout layout) {
        return layout.progressBar;
    }

    public static ScanProgressListener getScanProgressListener(BatteryScanningLayout layout) {
        return layout.scanProgressListener;
    }

    public static LiteNumView getNumView(BatteryScanningLayout layout) {
        return layout.numView;
    }

    public static Bitmap loadIconFor(BatteryScanningLayout layout, String packageName) {
        return layout.loadIcon(packageName);
    }

    public static Bitmap scaleBitmapFor(BatteryScanningLayout layout, Bitmap bitmap, int width, int height) {
        return layout.scaleBitmap(bitmap, width, height);
    }

    public static void startScanWith(BatteryScanningLayout layout, List list) {
        layout.startScan(list);
    }

    public void setDesc(String desc) {
        descText.setText(desc);
    }

    public void startWithListener(ScanFinishListener listener) {
        doneListener = listener;
        startLoading();
    }

    public interface ScanProgressListener {
        void onProgress(int progress);
    }

    public final void startLoading() {
        numView.setNumFontSize(60.0f);
        numView.setRightTopFontSize(22.0f);
        numView.setRightTopText("%");
        // With max 200, getProgress reports half the raw value as a percent, e.g. setProgress(150)
        // reads back as 75.
        progressBar.setMax(200);
        // start() runs the loader for this layout on its own named thread rather than the
        // caller's.
        IconLoadThread loadingThread = new IconLoadThread(BatteryScanningLayout.this, "app_standby_load_icon_thread");
        loadingThread.start();
    }

    public final void startScan(final List<Bitmap> bitmaps) {
        scanningView.setBitmaps(bitmaps);
        // Stops at 0.99; only the animator built in updateProgress reaches 1. It starts after a
        // 150 ms delay.
        animator = createAnimator(0f, 0.99f, duration, 150, null);
        animator.start();
    }

    public void updateProgress() {
        // Below 100 percent, the running animator is cancelled so two animators do not both feed
        // the update listener. A new one then runs from the current percent to 1 at 15 ms per
        // missing percent: at 40 percent it starts from 0.4 and lasts 900 ms with no delay.
        if (progressBar.getProgress() != 100) {
            if (animator != null) {
                animator.cancel();
            }
            long d = (long) ((100 - progressBar.getProgress()) * 15);
            animator = createAnimator(progressBar.getProgress() / 100f, 1f, d, 0, new ProgressEndListener(BatteryScanningLayout.this));
            animator.start();
        } else {
            // At 100 percent no animator is started; finish only sets the scanning view's scanning
            // flag.
            scanningView.finish();
        }
    }


    /**
     * 传递回来需要展示的图标
     */
    public void addIcons(List<String> icons) {
        this.icons.addAll(icons);
    }


    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.boost_tag_app_standby_scanning_layout, this);
        progressBar = (BatteryProgressBar) findViewById(R.id.battery_item_progress);
        numView = (LiteNumView) findViewById(R.id.battery_item_num_view);
        scanningView = (RadoScanningView) findViewById(R.id.battery_item_center2);
        int height = DensityUtils.getScreenHeight(getContext());
        ViewGroup.LayoutParams params = scanningView.getLayoutParams();
        // Gives the scanning view two fifths of the screen height, e.g. 800 px on a screen 2000 px
        // tall.
        params.height = height * 2 / 5;
        scanningView.setLayoutParams(params);
        descText = (TextView) findViewById(R.id.battery_scanning_text);
        descText.setText(R.string.boost_tag_acc_scanning_desc_text);
    }


    public void setDuration(long time) {
        // Non-positive times keep the current duration, but the finish handler is attached to the
        // scanning view in every case.
        if (time > 0) {
            duration = time;
        }
        scanningView.setListener(new ScanFinishHandler(this));
    }

    public void setScanAnimatorProgressListener(ScanProgressListener l) {
        this.scanProgressListener = l;
    }

    /**
     * ObjectAnimator.ofFloat is the inherited ValueAnimator factory, so this animates a bare float
     * with no target object. The accelerate interpolator makes values rise slowly at first, and
     * the extra listener is added only when non-null.
     */
    public final ValueAnimator createAnimator(float from, float to, long duration, long startDelay, Animator.AnimatorListener listener) {
        ValueAnimator animator = ObjectAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ScanUpdateListener(this));
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.setStartDelay(startDelay);
        return animator;
    }

    /**
     * Returns null for a null source, and the source itself when either target size is 0.
     */
    public final Bitmap scaleBitmap(Bitmap mBgBitmap, int backWidth, int backHeight) {
        if (mBgBitmap == null) {
            return null;
        }

        Bitmap compressedImage = null;

        if (0 != backWidth && 0 != backHeight) {
            try {
                compressedImage = Bitmap.createScaledBitmap(mBgBitmap, backWidth, backHeight, true);

                // createScaledBitmap can return the source itself when the size already matches,
                // so the source is recycled only when a distinct bitmap was made. After this call
                // the caller must use only the returned bitmap.
                if (compressedImage != mBgBitmap) {
                    mBgBitmap.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            compressedImage = mBgBitmap;
        }

        // If scaling threw before a result was assigned, the unrecycled source is returned
        // instead.
        if (null == compressedImage) {
            compressedImage = mBgBitmap;
        }

        return compressedImage;
    }

    /**
     * Ordinary exceptions are printed and yield null. An OutOfMemoryError is rethrown with the
     * package name and the byte size of its installed APK, or -1 if that lookup fails.
     */
    public final Bitmap loadIcon(String datas) {
        Bitmap b = null;
        try {
            b = IconLoader.getInstance().getIcon(datas);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            long memSize = -1;
            try {
                ApplicationInfo applicationInfo = BaseApplication.getInstance().getPackageManager().getApplicationInfo(datas, 0);
                File file = new File(applicationInfo.publicSourceDir);
                memSize = file.length();
            } catch (Throwable ne) {
            }
            throw new OutOfMemoryError("Load Installed Icon: " + datas + " - size:" + memSize);
        }
        // A recycled bitmap from the loader becomes null. Otherwise an immutable copy with the
        // same config is returned, so the caller can recycle it apart from the loader's instance.
        if (b != null) {
            if (b.isRecycled()) {
                b = null;
            } else {
                Bitmap.Config config = b.getConfig();
                b = b.copy(config, false);
            }
        }
        return b;
    }

}
