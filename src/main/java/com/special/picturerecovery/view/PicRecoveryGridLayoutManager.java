/*
 * Keeps items pinned at the top of a vertically scrolling grid, stacking the pinned item of each
 * group below those of the groups pinned before it. An item takes part only when its view holder,
 * read from the child's LayoutParams by reflection, implements StickyGroupInfo. stickyGroups
 * records, per group key, the items that have reached their pin line. On every layout and scroll
 * pass the pinned copies added last time are removed, the superclass lays out or scrolls the real
 * children, the records are updated or pruned, and the last record of each group is added again as
 * an extra child at a computed top.
 */
package com.special.picturerecovery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.special.picturerecovery.R;

import app.core.util.AppLogger;
import com.modules.recovery.sticky.StickyGroupInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PicRecoveryGridLayoutManager extends GridLayoutManager {

    /**
     * When false, canScrollVertically reports false whatever the superclass allows, so the list
     * stops scrolling vertically.
     */
    public boolean scrollEnabled = true;
    /**
     * Insertion order of keys is the stacking order from the top, and getGroupOffset depends on
     * it; a group's list may stay in the map while empty, which keeps its place in that order.
     */
    public Map<Integer, List<StickyItemInfo>> stickyGroups = new LinkedHashMap<>();
    /**
     * Rebuilt by every layoutStickyViews call: the last record of each non-empty group, in map
     * order.
     */
    public List<StickyItemInfo> stickyTails = new ArrayList<>();

    public PicRecoveryGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * height stays 0 until layoutStickyViews measures the item's view, so offsets read before the
     * first draw count it as 0.
     */
    public static class StickyItemInfo {
        public int childIndex;
        public int position;       //item 的 position
        public int height;         //指定Item的高度，布局的时候使用
        public int groupKey;
    }

    /**
     * Linear scan returning the first record with that adapter position, or null.
     */
    public final StickyItemInfo findItemByPosition(List<StickyItemInfo> stickyItems, int position) {
        for (StickyItemInfo item : stickyItems) {
            if (item.position == position) {
                return item;
            }
        }
        return null;
    }

    /**
     * 更新吸顶位置
     */
    public final void updateStickyGroups(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Called before the superclass scroll with the requested dy when it is zero or positive,
        // and after it with a negative amount otherwise, so the two branches pin and unpin items
        // respectively.
        int childCount = getChildCount();
        if (dy >= 0) {
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                StickyGroupInfo stickyInfo = getStickyInfo(child);
                if (stickyInfo == null)
                    continue;
                // Pins the child once its top shifted by dy reaches its group's line; e.g. group
                // offset 0, top 30, dy 40 gives -10 <= 0, so it is recorded.
                if (getDecoratedTop(child) - dy <= getGroupOffset(stickyInfo.getGroupKey())) {
                    List<StickyItemInfo> stickyItems = stickyGroups.get(stickyInfo.getGroupKey());
                    // A group's first pin appends its key at the end of the map, so it stacks
                    // below every group already present.
                    if (stickyItems == null) {
                        stickyItems = new ArrayList<>();
                        stickyGroups.put(stickyInfo.getGroupKey(), stickyItems);
                    }
                    int pos = getPosition(child);
                    // A position already recorded is refreshed in place instead of being added
                    // twice.
                    StickyItemInfo stickyItem = findItemByPosition(stickyItems, pos);
                    if (stickyItem == null) {
                        stickyItem = new StickyItemInfo();
                        stickyItems.add(stickyItem);
                    }
                    stickyItem.childIndex = i;
                    stickyItem.position = pos;
                    stickyItem.groupKey = stickyInfo.getGroupKey();

                }
            }
        } else {
            for (int i = childCount - 1; i >= 0; i--) {
                View child = getChildAt(i);
                StickyGroupInfo stickyInfo = getStickyInfo(child);
                if (stickyInfo == null)
                    continue;
                // Children whose shifted top lies at or below their group's line are unpinned; the
                // group's list is kept even when this empties it.
                if (getDecoratedTop(child) - dy >= getGroupOffset(stickyInfo.getGroupKey())) {
                    List<StickyItemInfo> stickyItems = stickyGroups.get(stickyInfo.getGroupKey());
                    if (stickyItems != null) {
                        removeItemAtPosition(stickyItems, getPosition(child));
                    }
                }
            }
        }
    }

    /**
     * 清除吸顶Item
     */
    public final void pruneStickyItems(RecyclerView.Recycler recycler) {
        // With no children there is nothing on screen to pin, so every group record is dropped.
        if (getChildCount() <= 0) {
            stickyGroups.clear();
            return;
        }
        View view = getChildAt(0);
        int pos = getPosition(view);    //获取第一个Item的position，其后的吸顶Item需要清理
        for (Map.Entry<Integer, List<StickyItemInfo>> entry : stickyGroups.entrySet()) {
            List<StickyItemInfo> stickyItems = entry.getValue();
            if (stickyItems == null)
                continue;
            Iterator<StickyItemInfo> stickItemIterator = stickyItems.iterator();
            while (stickItemIterator.hasNext()) {
                StickyItemInfo stickyItem = stickItemIterator.next();
                // Records for items after the first attached child are dropped; e.g. first child
                // at 12 removes a record for 15 and keeps 8.
                if (stickyItem.position > pos) {
                    stickItemIterator.remove();
                }
            }
        }
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    /**
     * 避免被重复层叠，先把前一次添加的吸顶View都移除，最后重新添加
     */
    public final void removeStickyViews(RecyclerView.Recycler recycler) {
        // Pinned copies are found only by the tag value set in layoutStickyViews; the tag is
        // cleared before recycling so the reused view is not taken for a pinned copy later, and
        // the loop runs backwards so removals do not shift children still to be visited.
        int childCount = getChildCount();
        if (childCount > 0) {
            for (int i = childCount - 1; i >= 0; i--) {
                View childView = getChildAt(i);
                Object idTag = childView.getTag(R.id.tag_stick_id);
                if (idTag != null && idTag.equals("key_sticky_view")) {
                    childView.setTag(R.id.tag_stick_id, null);
                    removeAndRecycleView(childView, recycler);
                }
            }
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Pinned copies are stripped first so the superclass lays out only real items; the pins
        // are re-added last, which also draws them above the grid.
        removeStickyViews(recycler);
        super.onLayoutChildren(recycler, state);
        pruneStickyItems(recycler);
        layoutStickyViews(recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        long start = System.currentTimeMillis();
        removeStickyViews(recycler);
        // For forward scrolls, pinning is decided from the requested dy before the views move.
        if (dy >= 0) {
            updateStickyGroups(dy, recycler, state);
        }
        // scrollDy is the distance the superclass actually moved, which can be smaller than dy at
        // the end of the list.
        int scrollDy = super.scrollVerticallyBy(dy, recycler, state);
        if (dy < 0) {
            updateStickyGroups(scrollDy, recycler, state);
        }
        if (dy >= 0) {
            // When the list consumed less than requested, e.g. dy 50 and scrollDy 20, the
            // shortfall -30 runs the unpin branch.
            if (scrollDy - dy != 0)
                updateStickyGroups(scrollDy - dy, recycler, state);
        }
        AppLogger.log("CustomLayoutManager1", "dy = " + dy + "  ,scrollDy = " + scrollDy);
        layoutStickyViews(recycler);
        AppLogger.log("CustomLayoutManager2", System.currentTimeMillis() - start + "");
        return scrollDy;
    }

    public final int getViewTotalHeight(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Decorated height plus vertical margins, the full space a pinned item occupies in the
        // stack.
        return getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
    }

    /**
     * 指定group的偏移量，即排在它前面的各分组吸顶Item的高度之和
     */
    public final int getGroupOffset(int groupKey) {
        int offset = 0;
        if (stickyGroups.isEmpty()) {
            return offset;
        }
        Iterator<Map.Entry<Integer, List<StickyItemInfo>>> entryIterator = stickyGroups.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry<Integer, List<StickyItemInfo>> item = entryIterator.next();
            // The Integer key is unboxed, so this compares values; a key absent from the map makes
            // the sum cover every group, e.g. tails of 40 and 30 before group C give C an offset
            // of 70 and the first group 0.
            if (item.getKey() == groupKey) {
                break;
            }
            List<StickyItemInfo> stickyItems = item.getValue();
            if (stickyItems != null && !stickyItems.isEmpty()) {
                // Only the last record of a group is drawn, so only its height counts; null or
                // empty lists add nothing.
                offset += stickyItems.get(stickyItems.size() - 1).height;
            }
        }
        return offset;
    }

    /**
     * Removes every record with this position, not only the first.
     */
    public final void removeItemAtPosition(List<StickyItemInfo> stickyItems, int pos) {
        Iterator<StickyItemInfo> stickyItemIterator = stickyItems.iterator();
        while (stickyItemIterator.hasNext()) {
            StickyItemInfo stickyItem = stickyItemIterator.next();
            if (stickyItem.position == pos) {
                stickyItemIterator.remove();
            }
        }
    }

    public final void layoutStickyViews(RecyclerView.Recycler recycler) {
        stickyTails.clear();
        for (Map.Entry<Integer, List<StickyItemInfo>> entry : stickyGroups.entrySet()) {
            List<StickyItemInfo> stickyItems = entry.getValue();
            if (stickyItems == null || stickyItems.isEmpty())
                continue;
            StickyItemInfo tail = stickyItems.get(stickyItems.size() - 1);
            if (tail != null) {
                stickyTails.add(tail);
            }
        }
        //倒序排列，上面的item会遮挡下面的
        for (int i = stickyTails.size() - 1; i >= 0; i--) {
            StickyItemInfo stickyItem = stickyTails.get(i);
            // The recycler supplies a view bound to the pinned adapter position, separate from the
            // grid's own child for that item.
            View childView = recycler.getViewForPosition(stickyItem.position);
            childView.setTag(R.id.tag_stick_id, "key_sticky_view");
            addView(childView);
            measureChildWithMargins(childView, 0, 0);
            // Stored for getGroupOffset; since this loop runs from the last group up, the offsets
            // of this pass use heights of earlier groups measured on the previous pass.
            stickyItem.height = getViewTotalHeight(childView);
            int top = getGroupOffset(stickyItem.groupKey);
            int bottom = top + stickyItem.height;
            // Placed at the left padding at its measured width, at the stacked top rather than in
            // its grid cell.
            layoutDecorated(childView, getPaddingLeft(), top, getPaddingLeft() + getDecoratedMeasuredWidth(childView), bottom);
        }
    }

    //通过反射读取 LayoutParams 中保存的分组信息
    public StickyGroupInfo getStickyInfo(View itemView) {
        // Reads the private mViewHolder field of RecyclerView.LayoutParams on every call; any
        // reflection failure is printed and yields null, so the child is treated as not sticky.
        try {
            Field ml = RecyclerView.LayoutParams.class.getDeclaredField("mViewHolder");
            ml.setAccessible(true);
            Object mObj = ml.get(itemView.getLayoutParams());
            if (mObj instanceof StickyGroupInfo) {
                return (StickyGroupInfo) mObj;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The four-argument constructor above is the signature RecyclerView uses when a layout manager
     * is named in XML; this one sets the span count from code.
     */
    public PicRecoveryGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

}
