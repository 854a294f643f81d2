/*
 * After a check changes, recomputes the result's cached totals, shows the checked size as number
 * and unit, and lets the page refresh its summary.
 */
package com.special.junk.ui;

import com.special.clean.fragment.CleanShowFragment;
import com.special.junk.adapter.JunkListAdapter;

/** A changed check refreshes the selected size and the clean button. */
public class SelectChangeListener implements JunkListAdapter.OnSelectChangedListener {
    private final CleanShowFragment fragment;

    public SelectChangeListener(CleanShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectChanged() {
        // The adapter only flips item flags, so the cached checked size stays stale until this
        // recompute.
        fragment.junkData.updateSize();
        String[] parts = com.special.junk.util.SizeFormatter.format(fragment.junkData.getCheckedSize(), true).split(" ");
        fragment.numberText.setText(parts[0]);
        fragment.unitText.setText(parts[1]);
        CleanShowFragment.refreshSummary(fragment);
    }
}
