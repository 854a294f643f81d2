/*
 * Holds the scan's non-empty groups and two cached size totals. updateSize recomputes both totals
 * from the item flags and must run after any check change, since the getters only return the
 * cached values. The methods that touch the list lock on the result itself.
 */
package com.special.junk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What the last scan found, by group, with the sizes in all and of the checked items.
 */
public class JunkScanResult {
    private final List<JunkGroup> groups = new ArrayList<JunkGroup>();
    private long totalSize;
    private long checkedSize;

    public synchronized void addGroup(JunkGroup group) {
        // An empty group is never added, but a group emptied later by a clean stays in the list.
        if (!group.items.isEmpty()) {
            groups.add(group);
        }
        updateSize();
    }

    /** The groups that hold something. */
    public synchronized JunkGroup[] getGroups() {
        return groups.toArray(new JunkGroup[0]);
    }

    public synchronized void updateSize() {
        totalSize = 0;
        checkedSize = 0;
        for (JunkGroup group : groups) {
            totalSize += group.getSize();
            checkedSize += group.getCheckedSize();
        }
    }

    public synchronized void prepareGroups() {
        for (JunkGroup group : groups) {
            group.sort();
        }
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getCheckedSize() {
        return checkedSize;
    }

    public long getSelectSize() {
        return checkedSize;
    }
}
