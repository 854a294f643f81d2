/*
 * Runs the junk-scan screen. Each time the view is built or shown again, it zeroes the counters,
 * takes the shared JunkScanResult and starts a scan if storage write permission is held; otherwise
 * it requests that permission with code 201. Scan updates arrive as beans through applyBean, which
 * updates the file caption, animates the shown size and moves the progress bar 25 points for each
 * finished step. displaySize, targetSize and the two animators form shared state that public
 * fields and static accessors expose outside the class. The listener objects created here are each
 * given the fragment itself.
 */
package com.special.clean.fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.special.clean.R;
import com.special.clean.bean.CleanNoticationBean;
import com.special.clean.view.WaveView;
import app.core.util.DebugFlagHolder;
import app.common.util.DeviceUtils;
import com.special.junk.dialog.CommonDialog;
import com.special.junk.model.JunkScanResult;
import com.special.junk.ui.PermissionCancelListener;
import com.special.junk.ui.PermissionConfirmListener;
import com.special.junk.ui.PermissionDismissListener;
import com.special.junk.ui.ProgressAnimListener;
import com.special.junk.ui.ScanListener;
import com.special.junk.ui.SizeAnimListener;
import com.special.junk.util.CleanMasterEvents;
import com.special.junk.util.CleanScanManager;
import com.special.junk.util.FontHelper;

import java.util.Random;

public class CleanScaningFragment extends ScanListener {
    /**
     * Count of steps reported done since the last reset; the progress target is scanStep * 25, so
     * the fourth step aims at 100.
     */
    public int scanStep = 0;
    public ProgressBar progressBar;
    public TextView garbageNumberView;
    public TextView unitText;
    public WaveView waveView;
    public TextView scanFileText;
    /**
     * resetViews always sets this back to true; only setInitialized can leave it false.
     */
    public boolean initialized = true;
    public LinearLayout homeView;
    public JunkScanResult junkData;

    /**
     * Size value currently on screen; resetViews zeroes it and setDisplaySize writes it from
     * outside.
     */
    public long displaySize = 0L;
    /**
     * End value of the latest size animation; updateScanSize starts a new animation only for a
     * size above it.
     */
    public long targetSize = 0L;
    /**
     * Holds the most recent permission dialog; showPermissionDialog replaces it on each call.
     */
    public CommonDialog permissionDialog = null;
    /**
     * Running size animation, kept so resetViews and animateSize can cancel it before starting
     * over.
     */
    public ValueAnimator loadAnimation;

    // Static accessors for fragment state.
    public static int getScanStep(CleanScaningFragment fragment) {
        return fragment.scanStep;
    }

    public static void callGoToShowFragment(CleanScaningFragment fragment) {
        fragment.goToShowFragment();
    }

    public static JunkScanResult getJunkData(CleanScaningFragment fragment) {
        return fragment.junkData;
    }

    public static CommonDialog getPermissionDialog(CleanScaningFragment fragment) {
        return fragment.permissionDialog;
    }

    /**
     * Returns the value it stored, so a caller can use the assignment inline.
     */
    public static long setDisplaySize(CleanScaningFragment fragment, long displaySize) {
        fragment.displaySize = displaySize;
        return displaySize;
    }

    @Override
    public int getLayoutId() {
        return R.layout.clean_fragment_scaning;
    }

    @Override
    public void initData() {
        super.initData();
        waveView.setDuration(6000L);
        waveView.setSpeed(2000);
        // Wave rings grow to a fifth of the screen width, for example 216 px on a 1080 px wide
        // screen.
        waveView.setMaxRadius(DeviceUtils.getScreenWidth(getHostActivity()) / 5);
        waveView.setColor(R.color.white);
        waveView.setInterpolator(new LinearOutSlowInInterpolator());
        waveView.start();
    }

    @Override
    public void initView() {
        super.initView();
        homeView = (LinearLayout) rootView.findViewById(R.id.clean_scan_home_view);
        scanFileText = (TextView) rootView.findViewById(R.id.tv_clean_scaning_file);
        garbageNumberView = (TextView) rootView.findViewById(R.id.tv_grabage_number);
        progressBar = (ProgressBar) rootView.findViewById(R.id.clean_grabage_btn);
        unitText = (TextView) rootView.findViewById(R.id.tv_grabage_unit);
        waveView = (WaveView) rootView.findViewById(R.id.wave_view);
        unitText.setTypeface(FontHelper.getInstance().getTypeface(getHostActivity()));
        garbageNumberView.setTypeface(FontHelper.getInstance().getTypeface(getHostActivity()));
        progressBar.setProgress(0);
        scanStep = 0;
        // Runs only after every view above is bound, because resetViews writes to progressBar,
        // garbageNumberView and unitText.
        prepareScan();
    }

    /**
     * Called from initView and again each time the fragment is shown, so every showing starts a
     * fresh scan from zero.
     */
    public final void prepareScan() {
        resetViews();
        junkData = CleanScanManager.getInstance().getScanResult();
        int status = ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (status == PackageManager.PERMISSION_GRANTED) {
            startScan();
        } else {
            // The answer comes back in onRequestPermissionsResult under the same request code,
            // 201.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 201);
        }
    }

    /**
     * Cancels the size animation before zeroing the counters, so no running animation keeps
     * updating after the reset.
     */
    public final void resetViews() {
        initialized = true;
        if (loadAnimation != null) {
            loadAnimation.cancel();
            loadAnimation = null;
        }
        displaySize = 0L;
        targetSize = 0L;
        progressBar.setProgress(0);
        scanStep = 0;
        garbageNumberView.setText("0");
        unitText.setText("KB");
    }

    public final void goToShowFragment() {
        DebugFlagHolder.log("CleanScaningFragment", "gooooooto CleanShowFragment");
        CleanNoticationBean.CleanNoticationBeanBuilder builder = new CleanNoticationBean.CleanNoticationBeanBuilder();
        builder.setSwitchPage(true);
        builder.setFragmentName(CleanShowFragment.class.getName());
        CleanNoticationBean bean = builder.build();
        CleanMasterEvents.getInstance().dispatch(CleanMasterEvents.CleanEventType.TYPE_CLEAN_MASTER, bean, null);
    }

    public final void startScan() {
        CleanScanManager.getInstance().startScan(getHostActivity());
    }

    /**
     * Resets first because resetViews forces initialized to true; the assignment afterwards lets
     * the caller's value stick.
     */
    public void setInitialized(boolean initialized) {
        resetViews();
        this.initialized = initialized;
    }

    /**
     * A false argument does nothing. Each true call counts a step and animates the bar from its
     * current value to scanStep * 25 over 600 ms. For example, at progress 40 the second step
     * animates 40→50. If the bar is already at or past the target, the step is still counted but
     * nothing animates.
     */
    public final void advanceProgress(boolean advance) {
        if (advance) {
            scanStep++;
            int oldNum = progressBar.getProgress();
            int newNum = scanStep * 25;
            if (newNum > oldNum) {
                progressAnimator = ValueAnimator.ofInt(oldNum, newNum);
                progressAnimator.setDuration(600L);
                progressAnimator.addUpdateListener(new ProgressAnimListener(this, newNum));
                progressAnimator.start();
            }
        }
    }

    /**
     * Applies only a nonzero value at or below the bar's current progress. With the bar at 50, 30
     * is applied but 70 and 0 are ignored.
     */
    public final void updateProgress(int progresss) {
        if (progresss != 0 && progresss <= progressBar.getProgress()) {
            progressBar.setProgress(progresss);
        }
    }

    /**
     * A null bean runs only the base-class update. Otherwise caption, size, step and explicit
     * progress are applied in that order.
     */
    public void applyBean(CleanNoticationBean bean) {
        super.onStateUpdate();
        if (bean != null) {
            showScanFile(bean.getScanFile());
            updateScanSize(bean.getScanSize());
            advanceProgress(bean.isStepDone());
            updateProgress(bean.getProgress());
        }
    }

    /**
     * Progress animator replaced on every forward step; the ProgressAnimListener receives the
     * step's target value.
     */
    public ValueAnimator progressAnimator;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            prepareScan();
        }
    }
    @SuppressLint("SetTextI18n")
    public final void showScanFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            scanFileText.setText(getActivity().getResources().getText(R.string.clean_garbage_scanning_tip) + ": " + filePath);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 201) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScan();
            } else {
                boolean showAgain = ActivityCompat.shouldShowRequestPermissionRationale(getHostActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (!showAgain) {
                    showPermissionDialog(true);
                } else {
                    showPermissionDialog(false);
                }
            }
        }
    }
    /**
     * Builds a new dialog on every call; neverAskAgain reaches only the dismiss listener.
     */
    public final void showPermissionDialog(final boolean neverAskAgain) {
        permissionDialog = new CommonDialog(getHostActivity());
        permissionDialog.setTitle(R.string.clean_permission_dialog_title);
        permissionDialog.setContent(R.string.clean_permission_dialog_content);
        permissionDialog.setConfirmText(R.string.clean_permission_dialog_button_see);
        permissionDialog.setCancelText(R.string.clean_permission_dialog_button_cannot_use);
        permissionDialog.setOnConfirmListener(new PermissionConfirmListener(this));
        permissionDialog.setOnCancelListener(new PermissionCancelListener(this));
        permissionDialog.setOnDismissListener(new PermissionDismissListener(this, neverAskAgain));
        permissionDialog.show();
    }
    /**
     * A nonzero size animates only when it exceeds targetSize, starting from what is currently
     * shown. With target 500, a report of 800 animates displaySize→800, while 300 is ignored.
     */
    public final void updateScanSize(long size) {
        if (size != 0L) {
            if (size > targetSize) {
                animateSize(displaySize, size);
                return;
            }
            return;
        }
        // No size reported yet: animate to a random placeholder value.
        if (displaySize == 0L) {
            // nextInt(225) yields 0 to 224, so the placeholder lies between 800 and 1024.
            animateSize(0L, new Random().nextInt(225) + 800);
        }
    }

    /**
     * Records the new target before anything else, then replaces any running animation with a 2000
     * ms float animation whose updates go to SizeAnimListener.
     */
    public final void animateSize(long from, long to) {
        targetSize = to;
        if (loadAnimation != null) {
            loadAnimation.cancel();
            loadAnimation = null;
        }
        if (loadAnimation == null) {
            loadAnimation = ValueAnimator.ofFloat(from, to);
            loadAnimation.setDuration(2000L);
            loadAnimation.addUpdateListener(new SizeAnimListener(this));
            loadAnimation.start();
        }
    }
}
