/*
 * Runs the cleaning screen. On data init it reads the total and selected sizes from the shared
 * scan result. With nothing selected, it records stats and opens the result page at once;
 * otherwise it counts the selected size down to zero over animDuration while the scan manager
 * cleans, handing both sizes to the count-down listener. An icon spins throughout and is cancelled
 * in onDestroyView. recordCleanStats stores the remaining size and timestamps in ScanStatsStore,
 * then builds ResultPageData and starts the result activity through the "/result/service" ARouter
 * provider.
 */
package com.special.clean.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.clean.CleanGarbageActivity;
import com.special.clean.R;
import com.special.clean.bean.CleanNoticationBean;
import app.core.util.DebugFlagHolder;
import com.special.connector.result.IResultProvider;
import com.special.connector.result.bean.ResultPageData;
import com.special.junk.ui.CleanAnimListener;
import com.special.junk.ui.ScanListener;
import com.special.junk.util.CleanScanManager;
import com.special.junk.util.ColorUtil;
import com.special.junk.util.ScanStatsStore;
import com.special.junk.util.SizeFormatter;
import lib.shared.business.navigation.BackPressHandler;
import com.special.widgets.view.result.NewRpResultView;

public class CleaningFragment extends ScanListener {
    public TextView numberText;
    public TextView unitText;
    public ImageView cleanIcon;
    /**
     * Set false at the start of every clean and readable from outside through isCleanDone.
     */
    public boolean cleanDone = false;
    public boolean animating = false;
    /**
     * Count-down length in milliseconds, 4000 or 8000 as chosen by adjustDuration.
     */
    public int animDuration = 4000;
    public NewRpResultView resultView;
    /**
     * Kept so onDestroyView can stop the endlessly repeating rotation.
     */
    private ObjectAnimator rotateAnimator;

    public static boolean isCleanDone(CleaningFragment fragment) {
        return fragment.cleanDone;
    }

    public static void callRecordCleanStats(CleaningFragment fragment, long totalSize, long selectSize) {
        fragment.recordCleanStats(totalSize, selectSize);
    }

    @Override
    public int getLayoutId() {
        return R.layout.clean_fragment_cleaning;
    }

    @Override
    public void initData() {
        super.initData();
        startClean();
    }

    @Override
    public void initListener() {
        super.initListener();
        startRotate();
    }

    @Override
    public void initView() {
        super.initView();
        cleanIcon = (ImageView) rootView.findViewById(R.id.im_clean_grabage);
        numberText = (TextView) rootView.findViewById(R.id.tv_grabage_number);
        unitText = (TextView) rootView.findViewById(R.id.tv_grabage_unit);
        ((CleanGarbageActivity) getHostActivity()).setStatusBarColor(R.color.color_09B076);
    }

    /**
     * Runs on data init and each time the fragment is shown again. Both branches set the duration
     * first.
     */
    public final void startClean() {
        cleanDone = false;
        long toalSize = CleanScanManager.getInstance().getScanResult().getTotalSize();
        long selectSize = CleanScanManager.getInstance().getScanResult().getSelectSize();
        // Nothing selected: no count-down and no manager clean; stats and the result page follow
        // straight away.
        if (selectSize == 0L) {
            adjustDuration(selectSize);
            recordCleanStats(toalSize, selectSize);
            return;
        }
        adjustDuration(selectSize);
        // The count-down starts before the manager's clean is launched.
        animateNumber(toalSize, selectSize);
        CleanScanManager.getInstance().startClean();
    }

    public final void startRotate() {
        rotateAnimator = new ObjectAnimator();
        rotateAnimator.setPropertyName("rotation");
        rotateAnimator.setTarget(cleanIcon);
        rotateAnimator.setFloatValues(0.0f, 360.0f);
        rotateAnimator.setDuration(900L);
        // The icon spins without stopping, one turn every 900 ms.
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }

    /**
     * Above 1 GiB (1073741824 bytes) the count-down takes 8 s instead of 4 s. It sets the
     * duration for each clean, so it must run before animateNumber.
     */
    public final void adjustDuration(long selectSize) {
        animDuration = selectSize > 1073741824L ? 8000 : 4000;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rotateAnimator != null) rotateAnimator.cancel();
        if (resultView != null) resultView.release();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            startClean();
        }
    }

    /**
     * Selecting everything records a clean time and zero remaining. Otherwise only the remainder
     * is stored, e.g. total 500 and selected 300 store 200. The state timestamp is written in both
     * cases before the result page opens.
     */
    public final void recordCleanStats(long totalSize, long selectSize) {
        DebugFlagHolder.log("CleaningFragment", "#####totalsize=" + totalSize + ", selectsize=" + selectSize);
        if (selectSize == totalSize) {
            ScanStatsStore.getInstance().setCleanTime(System.currentTimeMillis());
            ScanStatsStore.getInstance().setRemainSize(0L);
        } else {
            ScanStatsStore.getInstance().setRemainSize(totalSize - selectSize);
        }
        ScanStatsStore.getInstance().putLong("Junk_clean_problem_state_time", System.currentTimeMillis());
        showResultPage(selectSize);
    }

    public final void animateNumber(final long total, final long select) {
        // Starts from the raw selected byte count as plain text; the animator then runs from that
        // value down to 0.
        numberText.setText(select + "");
        ValueAnimator drService = ValueAnimator.ofFloat((float) select, 0.0f).setDuration((long) animDuration);
        // total is not used here directly; it is only passed on to the listener with select.
        drService.addUpdateListener(new CleanAnimListener(this, total, select));
        drService.start();
    }

    public void handleNotification(CleanNoticationBean notication) {
    }

    /**
     * Zero selected gives a type-1 page with fixed texts. Otherwise a type-2 page splits the
     * formatted size ("number unit") into primary and second text. Both use the same background
     * colour and from value.
     */
    public final void showResultPage(long selectSize) {
        ResultPageData resultPageData;
        if (selectSize == 0L) {
            resultPageData = new ResultPageData("垃圾清理", 1);
            resultPageData.setTextPrimary("手机很干净");
            resultPageData.setTextSecond("垃圾已清理");
            resultPageData.setBgColor(ColorUtil.getColor(R.color.color_2F6BD6));
            resultPageData.setFrom(1);
        } else {
            resultPageData = new ResultPageData("建议清理", 2);
            String string = SizeFormatter.format(selectSize, true);
            String[] st = string.split(" ");
            resultPageData.setTextPrimary(st[0]);
            resultPageData.setTextSecond(st[1]);
            resultPageData.setTextThird("垃圾已清理");
            resultPageData.setBgColor(ColorUtil.getColor(R.color.color_2F6BD6));
            resultPageData.setFrom(1);
        }

        // The page data is attached to the activity's result container before the result activity
        // is started.
        BackPressHandler.attach(((CleanGarbageActivity) getActivity()).getResultContainer(), resultPageData);

        // ARouter returns the provider registered under that path, cast to IResultProvider, which
        // opens the result screen.
        IResultProvider mResultProvider = (IResultProvider) ARouter.getInstance().build("/result/service").navigation();
        mResultProvider.startResultActivity(getHostActivity(), resultPageData);
    }
}
