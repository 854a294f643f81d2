/*
 * Routes a tap on a group row to the adapter, which checks all of the group's items, or unchecks
 * them when all were checked.
 */
package com.special.junk.ui;

import android.view.View;
import android.widget.ExpandableListView;

import com.special.clean.fragment.CleanShowFragment;

/** A group's row checks or unchecks all its items. */
public class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    private final CleanShowFragment fragment;

    public GroupClickListener(CleanShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        fragment.listAdapter.toggleGroup(groupPosition);
        // Returning true consumes the click, so the list does not expand or collapse the group on
        // it.
        return true;
    }
}
