/*
 * A horizontal LinearLayout that shows one TabItemView per TabAdapter item. Children and adapter
 * items are matched by page type. updateTabs brings the children into line with the adapter in
 * order: it reuses a child whose page type matches, drops children that sit ahead of a later
 * match, inserts new views where nothing matches, and trims the tail. Each child gets a
 * TabClickListener that passes its position to the optional OnTabClickListener2 and then reports a
 * page-shown statistic. Each newly inserted tab reports a tab statistic. setScrollProgress drives
 * per-child progress while paging.
 */
package com.special.home.tabviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.special.base.fragment.PageType;

import lib.common.home.report.StatReporter;
import lib.common.home.tab.TabAdapter;
import lib.common.page.model.TabItemInfo;
import lib.common.safety.caller.LocationChecker;

/**
 * 首页Tab栏
 */
public class TabView extends LinearLayout {
    /**
     * Optional; when null, a click still sends the page-shown report.
     */
    public OnTabClickListener2 tabClickListener;

    /**
     * Holds the position it was created with; updateTabs sets a fresh listener on every kept or
     * inserted child, so positions follow reordering.
     */
    private class TabClickListener implements View.OnClickListener {
        private final int position;

        TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (TabView.this.tabClickListener != null) {
                TabView.this.tabClickListener.onTabClick(this.position, (TabItemView) view);
            }
            // Runs whether or not a listener is set; the cast relies on these listeners being
            // attached only to TabItemView children.
            TabView.this.reportPageShown(((TabItemView) view).getPageType());
        }
    }

    /**
     * A null adapter means no tabs: updateTabs then removes every child.
     */
    public TabAdapter adapter;

    public interface OnTabClickListener2 {
        void onTabClick(int position, TabItemView tabItemView);
    }

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(@Nullable TabAdapter tabAdapter) {
        this.adapter = tabAdapter;
        this.updateTabs();
    }

    public void setOnTabClickListener(@Nullable OnTabClickListener2 onTabClickListener) {
        this.tabClickListener = onTabClickListener;
    }

    /**
     * Splits progress between the current tab and the next one. For example, index 1 with v 0.3
     * gives child 1 a progress of 0.7, child 2 a progress of 0.3 and every other child 0.
     */
    public void setScrollProgress(int index, float v) {
        for (int i = 0; i < getChildCount(); i++) {
            if (index == i) { // 当前位置
                ((TabItemView) getChildAt(i)).setProgress(1.0f - v);
            } else if (index + 1 == i) { // 下一个位置
                ((TabItemView) getChildAt(i)).setProgress(v);
            } else {
                ((TabItemView) getChildAt(i)).setProgress(0.0f);
            }
        }
    }

    // 页面被点击选中时上报
    public final void reportPageShown(@PageType int pageType) {
        // Page types other than 1, CONCERNWEATHER, HOME and NEWS send nothing. For HOME, nothing
        // is sent when neither mode check passes.
        switch (pageType) {
            case 1:
                StatReporter.report((byte) 2, (byte) 4, 0, (byte) 0);
                break;
            case PageType.CONCERNWEATHER:
                StatReporter.report((byte) 2, (byte) 5, 0, (byte) 0);
                break;
            case PageType.NEWS:
                StatReporter.report((byte) 2, (byte) 3, 0, (byte) 0);
                break;

            // The ISP check is tested first, so it wins when both modes hold. reportPageEvent
            // sends the same leading byte 2 as the other cases.
            case PageType.HOME:
                if(LocationChecker.isIspMode()) {
                    reportPageEvent((byte) 6);
                } else if(LocationChecker.isLocationMode()) {
                    reportPageEvent((byte) 7);
                }
                break;
        }
    }

    // 新增Tab时上报
    public final void reportTabClicked(@PageType int pageType) {
        // Same mapping as reportPageShown, but with leading byte 1. updateTabs calls it only for
        // newly inserted views, so reused tabs do not report again.
        switch (pageType) {
            case 1:
                StatReporter.report((byte) 1, (byte) 4, 0, (byte) 0);
                break;
            case PageType.CONCERNWEATHER:
                StatReporter.report((byte) 1, (byte) 5, 0, (byte) 0);
                break;
            case PageType.NEWS:
                StatReporter.report((byte) 1, (byte) 3, 0, (byte) 0);
                break;
            case PageType.HOME:
                if(LocationChecker.isIspMode()) {
                    reportTabEvent((byte) 6);
                } else if(LocationChecker.isLocationMode()) {
                    reportTabEvent((byte) 7);
                }

                break;
        }
    }

    // 更新Tab
    public final void updateTabs() {
        if (this.adapter == null) {
            removeAllViews();
            return;
        }
        // After step i, children 0..i hold adapter items 0..i in order. Example: children [A,B,C]
        // and adapter [C,D]. At i=0, C is found at 2, so two views are removed, leaving [C]. At
        // i=1, D is not found, so it is inserted, giving [C,D].
        for (int i = 0; i < this.adapter.getCount(); i++) {
            TabItemInfo tabItemInfo = (TabItemInfo) this.adapter.getItem(i);
            int matchIndex = indexOfPageType(tabItemInfo.getPageType());
            if (matchIndex == i) {
                // Only the listener is refreshed; the title, icon and selected image of a reused
                // view are not reloaded from the adapter.
                getChildAt(i).setOnClickListener(new TabClickListener(i));
            } else if (matchIndex > i) {
                removeViews(i, matchIndex - i);
                getChildAt(i).setOnClickListener(new TabClickListener(i));
            } else if (matchIndex != -1) {
                // A match before i is a child already placed for an earlier adapter item, so two
                // items share one page type.
                throw new RuntimeException("PageType do not allow same");
            } else {
                TabItemView tabItemView = new TabItemView(getContext());
                // Width 0, MATCH_PARENT height and weight 1, so all tabs share the bar's width
                // equally.
                tabItemView.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0f));
                tabItemView.setTitleAndIcon(tabItemInfo.getTitle(), tabItemInfo.getIcon());
                tabItemView.setButtonImgTextSelected(tabItemInfo.getSelectedImage());
                tabItemView.setPageType(tabItemInfo.getPageType());
                tabItemView.setOnClickListener(new TabClickListener(i));
                addView(tabItemView, i);
                reportTabClicked(tabItemInfo.getPageType());
            }
        }
        // Removes children left after the last adapter item, such as stale tabs when the adapter
        // shrinks.
        if (getChildCount() > this.adapter.getCount()) {
            removeViews(this.adapter.getCount(), getChildCount() - this.adapter.getCount());
        }
    }

    /**
     * Linear scan that returns the first child with this page type, or -1 if there is none.
     */
    public final int indexOfPageType(@PageType int pageType) {
        for (int index = 0; index < getChildCount(); index++) {
            if (((TabItemView) getChildAt(index)).getPageType() == pageType) {
                return index;
            }
        }
        return -1;
    }

    public final void reportTabEvent(byte act) {
        StatReporter.report((byte) 1, act, 0, (byte) 0);
    }

    public final void reportPageEvent(byte act) {
        StatReporter.report((byte) 2, act, 0, (byte) 0);
    }

    public void refreshTabs() {
        updateTabs();
    }
}
