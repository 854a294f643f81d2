/*
 * Feeds an expandable list with the scan result's groups as parent rows and their items as child
 * rows, each with a name, a formatted size and a check box. Toggling a group or an item changes
 * the shared JunkItem.checked flags in place. It then redraws the list and calls the optional
 * listener so the page can recompute its totals.
 */
package com.special.junk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.special.clean.R;
import com.special.junk.model.JunkGroup;
import com.special.junk.model.JunkScanResult;
import com.special.junk.util.SizeFormatter;

/** The found junk: a row per group with its size, a row per item with its check. */
public class JunkListAdapter extends BaseExpandableListAdapter {
    public interface OnSelectChangedListener {
        void onSelectChanged();
    }

    private final Context context;
    /**
     * A snapshot array taken at construction. Groups added to the result later are not shown,
     * though the items' flags are shared with the result.
     */
    private final JunkGroup[] groups;
    private OnSelectChangedListener listener;

    public JunkListAdapter(Context context, JunkScanResult result) {
        this.context = context;
        this.groups = result.getGroups();
    }

    public void setOnSelectChangedListener(OnSelectChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Checks every item unless all already are checked, in which case it unchecks them all. With 2
     * of 3 checked, a click checks all 3.
     */
    public void toggleGroup(int group) {
        groups[group].setChecked(!groups[group].isAllChecked());
        changed();
    }

    public void toggleChild(int group, int child) {
        JunkGroup.JunkItem item = getChild(group, child);
        item.checked = !item.checked;
        changed();
    }

    /**
     * The redraw comes before the listener, so the listener sees the new flags already applied.
     */
    private void changed() {
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return groups.length;
    }

    @Override
    public int getChildrenCount(int group) {
        return groups[group].items.size();
    }

    @Override
    public JunkGroup getGroup(int group) {
        return groups[group];
    }

    @Override
    public JunkGroup.JunkItem getChild(int group, int child) {
        return groups[group].items.get(child);
    }

    /**
     * Positions serve as ids, matching hasStableIds returning false.
     */
    @Override
    public long getGroupId(int group) {
        return group;
    }

    @Override
    public long getChildId(int group, int child) {
        return child;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int group, boolean expanded, View view, ViewGroup parent) {
        return bind(view, parent, groups[group].name, groups[group].getSize(), groups[group].isAllChecked(), true);
    }

    @Override
    public View getChildView(int group, int child, boolean last, View view, ViewGroup parent) {
        JunkGroup.JunkItem item = getChild(group, child);
        return bind(view, parent, item.name, item.size, item.checked, false);
    }

    private View bind(View view, ViewGroup parent, String name, long size, boolean checked, boolean group) {
        // Group and child rows use different layouts, so a recycled view is reused only when its
        // Boolean tag matches the wanted kind. Boolean.valueOf returns the shared TRUE and FALSE
        // instances, which makes this reference comparison hold.
        if (view == null || view.getTag() != Boolean.valueOf(group)) {
            view = LayoutInflater.from(context).inflate(group ? R.layout.clean_junk_group_item : R.layout.clean_junk_child_item, parent, false);
            view.setTag(Boolean.valueOf(group));
        }
        ((TextView) view.findViewById(R.id.clean_junk_name)).setText(name);
        ((TextView) view.findViewById(R.id.clean_junk_size)).setText(SizeFormatter.format(size, true));
        ((CheckBox) view.findViewById(R.id.clean_junk_check)).setChecked(checked);
        return view;
    }

    @Override
    public boolean isChildSelectable(int group, int child) {
        return true;
    }
}
