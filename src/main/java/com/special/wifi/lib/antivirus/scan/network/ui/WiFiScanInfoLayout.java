/*
 * Vertical list that reveals scan items one at a time. setDataItems copies the item list and
 * clears shown rows; each showNextItem takes the next item, inserts a new row at the top, tags it
 * with its position and restarts a 250 ms animator from 0 to 1 that has an update listener and an
 * animator listener, both built with this layout. setItemState later finds a row by that tag and
 * switches it to checking, pass or fail. Rows are tracked newest first through weak references,
 * and the item list and cursor are guarded by synchronizing on the layout.
 */
package com.special.wifi.lib.antivirus.scan.network.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import lib.common.util.DensityUtils;
import com.special.base.application.BaseApplication;
import module.base.wifi.antivirus.scan.boost.network.listener.NextItemListener;
import module.base.wifi.antivirus.scan.boost.network.listener.ProgressUpdater;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WiFiScanInfoLayout extends LinearLayout {

    /**
     * Holds a copy made in setDataItems, so later changes to the caller's list do not affect it.
     */
    public List<ItemData> dataItems = new ArrayList<>();
    /**
     * Index of the last item shown, -1 before the first; nextDataItem advances it before reading.
     */
    public int currentPosition = -1;
    public final float itemHeight;
    public ValueAnimator progressAnimator;
    /**
     * Newest first, matching the child order because addItemView inserts into both at index 0.
     */
    public ArrayList<WeakReference<WiFiScanInfoItemLayout>> itemViews
            = new ArrayList<>();
    public int shownPosition = -1;

    public WiFiScanInfoLayout(Context context) {
        super(context);
        itemHeight = DensityUtils.dpToPx(BaseApplication.getAppContext(), 18);


        initAnimator();
    }

    public WiFiScanInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = DensityUtils.dpToPx(BaseApplication.getAppContext(), 18);

        initAnimator();
    }

    /**
     * Clears shown rows and the cursor but keeps dataItems, so the next showNextItem starts again
     * from item 0.
     */
    public void clearItems() {
        synchronized (this) {
            removeAllViews();
            currentPosition = -1;
            itemViews.clear();
        }
    }

    public static int setShownPosition(WiFiScanInfoLayout wiFiScanInfoLayout, int shownPosition) {
        wiFiScanInfoLayout.shownPosition = shownPosition;
        return shownPosition;
    }

    public static float getItemHeight(WiFiScanInfoLayout wiFiScanInfoLayout) {
        return wiFiScanInfoLayout.itemHeight;
    }

    public static ArrayList getItemViews(WiFiScanInfoLayout wiFiScanInfoLayout) {
        return wiFiScanInfoLayout.itemViews;
    }

    public static int getShownPosition(WiFiScanInfoLayout wiFiScanInfoLayout) {
        return wiFiScanInfoLayout.shownPosition;
    }

    /**
     * Returns the new row's position, or -1 when no items remain. For example, with three items
     * and the cursor at 1, it adds a row tagged 2 and returns 2; the next call adds nothing and
     * returns -1. cancel before start makes the animation restart from 0 even if it is still
     * running.
     */
    public int showNextItem() {
        synchronized (this) {
            ItemData item = nextDataItem();
            if (item != null) {
                WiFiScanInfoItemLayout itemLayout = addItemView();

                if (itemLayout != null) {
                    itemLayout.setText(item.getText());
                    itemLayout.setTag(currentPosition);
                    progressAnimator.cancel();
                    progressAnimator.start();
                }
            }
            return item != null ? currentPosition : -1;
        }
    }

    public final void initAnimator() {
        progressAnimator = new ValueAnimator();
        progressAnimator.setFloatValues(0, 1f);
        progressAnimator.setDuration(250);
        progressAnimator.addUpdateListener(new ProgressUpdater(this));

        progressAnimator.addListener(new NextItemListener(this));
    }

    public final ItemData nextDataItem() {
        synchronized (this) {
            // Advances while the cursor is between -1 and size - 2; for example, with 3 items,
            // cursors -1, 0 and 1 move to 0, 1 and 2, and at 2 null is returned. An empty list
            // returns null at once.
            if (dataItems != null && currentPosition >= -1
                    && currentPosition < dataItems.size() - 1) {
                return dataItems.get(++currentPosition);
            } else {
                return null;
            }
        }
    }


    /**
     * clearItems runs first and takes the same lock itself; a null list becomes an empty one, so
     * later size checks never see null.
     */
    public void setDataItems(List<ItemData> dataItems) {
        clearItems();
        synchronized (this) {
            if (dataItems != null) {
                this.dataItems = new ArrayList<>(dataItems);
            } else {
                this.dataItems = new ArrayList<>();
            }
        }
    }

    /**
     * Not synchronized itself; showNextItem calls it while holding the lock.
     */
    public final WiFiScanInfoItemLayout addItemView() {
        WiFiScanInfoItemLayout itemLayout = new WiFiScanInfoItemLayout(getContext());
        itemViews.add(0, new WeakReference<>(itemLayout));
        addView(itemLayout, 0, new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return itemLayout;
    }

    /**
     * The position must lie inside dataItems. Rows whose weak reference was cleared are skipped,
     * and tags are compared as Integer, which every row set by showNextItem carries. An
     * out-of-range position or a collected row gives null.
     */
    public final WiFiScanInfoItemLayout findItemView(int position) {
        if (itemViews != null && position > -1
                && position < dataItems.size()) {
            for (WeakReference<WiFiScanInfoItemLayout> ref : itemViews) {
                WiFiScanInfoItemLayout itemLayout = ref.get();
                if (itemLayout != null) {
                    if (((Integer) (itemLayout.getTag())) == position) {
                        return itemLayout;
                    }
                }
            }
        }

        return null;
    }

    public void setItemState(int position, ItemState state) {
        synchronized (this) {
            WiFiScanInfoItemLayout itemLayout = findItemView(position);
            if (itemLayout != null) {
                applyState(itemLayout, state);
            }
        }
    }

    /**
     * Any other state, including null, leaves the row unchanged.
     */
    public final void applyState(WiFiScanInfoItemLayout itemLayout, ItemState state) {
        if (ItemState.CHECK == state) {
            itemLayout.showCheckingState();
        } else if (ItemState.PASS == state) {
            itemLayout.showPassState();
        } else if (ItemState.FAIL == state) {
            itemLayout.showFailState();
        }
    }

    public enum ItemState {
        CHECK,
        PASS,
        FAIL;
    }

    public static class ItemData {
        public CharSequence text;
        /**
         * Looks the text up through the application context when called; without a call, text
         * stays null.
         */
        public ItemData setTextRes(int resText) {
            text = BaseApplication.getAppContext().getText(resText);
            return this;
        }

        public CharSequence getText() {
            return text;
        }

        @Override
        public String toString() {
            return "text: " + text;
        }
    }
}
