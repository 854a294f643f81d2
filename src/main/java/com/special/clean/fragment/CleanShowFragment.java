/*
 * Shows the scan result and lets the user pick what to clean. initData takes the shared
 * JunkScanResult, recomputes its sizes, shows the checked size as a number and a unit, and fills
 * an expandable list with every group open. Selection changes reach the fragment through a
 * SelectChangeListener given the fragment. updateSummary keeps the summary texts and the button
 * label in step with the checked size. The clean button dispatches an event to switch to
 * CleaningFragment, carrying the checked size.
 */
package com.special.clean.fragment;

import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.special.clean.CleanGarbageActivity;
import com.special.clean.R;
import com.special.clean.bean.CleanNoticationBean;
import com.special.clean.view.NestedExpandableListView;
import app.core.util.DebugFlagHolder;
import com.special.junk.adapter.JunkListAdapter;
import com.special.junk.model.JunkGroup;
import com.special.junk.model.JunkScanResult;
import com.special.junk.ui.ChildClickListener;
import com.special.junk.ui.GroupClickListener;
import com.special.junk.ui.ScanListener;
import com.special.junk.ui.ScrollChangeListener;
import com.special.junk.ui.SelectChangeListener;
import com.special.junk.util.CleanMasterEvents;
import com.special.junk.util.CleanScanManager;
import com.special.junk.util.ColorUtil;
import com.special.junk.util.FontHelper;
import com.special.junk.util.SizeFormatter;

public class CleanShowFragment extends ScanListener implements View.OnClickListener {

    public TextView unitText;
    public TextView numberText;
    public TextView selectSizeText;
    public Button cleanButton;
    public NestedExpandableListView expandList;
    public NestedScrollView scrollView;
    public JunkListAdapter listAdapter;
    public JunkScanResult junkData;
    public TextView topNumberText;
    /**
     * Holds the last text built by updateSummary: the selection line when nothing is checked,
     * otherwise the button label.
     */
    public String summaryText;

    /**
     * Static entry point for code outside the class to refresh the summary texts.
     */
    public static void refreshSummary(CleanShowFragment fragment) {
        fragment.updateSummary();
    }

    @Override
    public int getLayoutId() {
        return R.layout.clean_fragment_show_grabage;
    }

    @Override
    public void initData() {
        super.initData();
        junkData = CleanScanManager.getInstance().getScanResult();
        // Sizes are recomputed before getCheckedSize is read below and in updateSummary.
        junkData.updateSize();
        // The formatted size must be "number unit" with one space, because indexes 0 and 1 are
        // read. For example, "12.5 MB" gives "12.5" and "MB".
        String[] sizes = SizeFormatter.format(junkData.getCheckedSize(), true).split(" ");
        numberText.setText(sizes[0]);
        unitText.setText(sizes[1]);
        updateSummary();
        // The group array is read before prepareGroups runs, and its length sets how many groups
        // are expanded.
        JunkGroup[] groups = junkData.getGroups();
        junkData.prepareGroups();
        // A new adapter is built on each initData, so re-showing the fragment rebuilds the list
        // from the current result.
        listAdapter = new JunkListAdapter(getHostActivity(), junkData);
        listAdapter.setOnSelectChangedListener(new SelectChangeListener(this));
        expandList.setAdapter(listAdapter);
        for (int i = 0; i < groups.length; i++) {
            expandList.expandGroup(i);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        cleanButton.setOnClickListener(this);
        scrollView.setOnScrollChangeListener(new ScrollChangeListener(this));
        expandList.setOnGroupClickListener(new GroupClickListener(this));
        expandList.setOnChildClickListener(new ChildClickListener(this));
    }

    @Override
    public void initView() {
        super.initView();
        scrollView = (NestedScrollView) rootView.findViewById(R.id.clean_scroll_view);
        topNumberText = (TextView) rootView.findViewById(R.id.tv_clean_top_number);
        topNumberText.setVisibility(View.GONE);
        cleanButton = (Button) rootView.findViewById(R.id.clean_grabage_btn);
        numberText = (TextView) rootView.findViewById(R.id.tv_grabage_number);
        selectSizeText = (TextView) rootView.findViewById(R.id.tv_select_size);
        unitText = (TextView) rootView.findViewById(R.id.tv_grabage_unit);
        expandList = (NestedExpandableListView) rootView.findViewById(R.id.clean_expand_list_view);
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable with
        // the same rounded drawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            selectSizeText.setBackgroundDrawable(ColorUtil.createRoundDrawable(50.0f, R.color.white_alpha10, 1, R.color.white_alpha10));
        } else {
            selectSizeText.setBackground(ColorUtil.createRoundDrawable(50.0f, R.color.white_alpha10, 1, R.color.white_alpha10));
        }
        numberText.setTypeface(FontHelper.getInstance().getTypeface(getHostActivity()));
        unitText.setTypeface(FontHelper.getInstance().getTypeface(getHostActivity()));
        ((CleanGarbageActivity) getHostActivity()).setStatusBarColor(R.color.color_EA5238);
    }

    /**
     * The selection line and the top line get the same text. The button shows a fixed done label
     * when nothing is checked, otherwise a clean label with the size; in that case summaryText is
     * overwritten with the button label.
     */
    public final void updateSummary() {
        summaryText = "已选择: " + SizeFormatter.format(junkData.getCheckedSize(), true);
        selectSizeText.setText(summaryText);
        topNumberText.setText(summaryText);
        if (junkData.getCheckedSize() == 0L) {
            cleanButton.setText("完成");
        } else {
            summaryText = "清理垃圾" + SizeFormatter.format(junkData.getCheckedSize(), true);
            cleanButton.setText(summaryText);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the clean button is handled; the click switches pages through an event, not a
        // direct transaction.
        if (view.getId() == R.id.clean_grabage_btn) {
            DebugFlagHolder.log("CleanShowFragment", "gooooooto CleaningFragment");
            CleanNoticationBean.CleanNoticationBeanBuilder builder = new CleanNoticationBean.CleanNoticationBeanBuilder();
            builder.setSwitchPage(true);
            builder.setFragmentName(CleaningFragment.class.getName());
            builder.setSelectSize((int) (junkData.getCheckedSize()));
            CleanNoticationBean cleanNoticationBean = builder.build();
            CleanMasterEvents.getInstance().dispatch(CleanMasterEvents.CleanEventType.TYPE_CLEAN_MASTER, cleanNoticationBean, null);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initData();
        }
    }
}
