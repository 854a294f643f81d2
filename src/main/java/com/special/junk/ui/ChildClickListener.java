/*
 * Routes a tap on an item row to the page's adapter, which flips that item's check and notifies
 * its listener.
 */
package com.special.junk.ui;

import android.view.View;
import android.widget.ExpandableListView;

import com.special.clean.fragment.CleanShowFragment;

/** An item's row checks or unchecks it. */
public class ChildClickListener implements ExpandableListView.OnChildClickListener {
    private final CleanShowFragment fragment;

    public ChildClickListener(CleanShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        fragment.listAdapter.toggleChild(groupPosition, childPosition);
        // Returning true marks the click as handled.
        return true;
    }
}
