/*
 * A named list of found junk items, with size sums over all items and over checked items, a bulk
 * check setter and a sort by size. The items are public and mutable: the adapter and the clean
 * change their flags and the list directly.
 */
package com.special.junk.model;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One kind of junk (app caches, leftovers, APK files, temporary files) and the items found.
 */
public class JunkGroup {
    public final String name;
    public final List<JunkItem> items = new ArrayList<JunkItem>();

    public JunkGroup(String name) {
        this.name = name;
    }

    public long getSize() {
        long size = 0;
        for (JunkItem item : items) {
            size += item.size;
        }
        return size;
    }

    public long getCheckedSize() {
        long size = 0;
        for (JunkItem item : items) {
            size += item.checked ? item.size : 0;
        }
        return size;
    }

    /**
     * Returns true for an empty group, since no item fails the test.
     */
    public boolean isAllChecked() {
        for (JunkItem item : items) {
            if (!item.checked) {
                return false;
            }
        }
        return true;
    }

    public void setChecked(boolean checked) {
        for (JunkItem item : items) {
            item.checked = checked;
        }
    }

    /** Largest first. */
    public void sort() {
        // Long.compare avoids the overflow that an int cast of a size difference could hit.
        // Comparing b before a gives descending order.
        Collections.sort(items, (a, b) -> Long.compare(b.size, a.size));
    }

    /**
     * One thing to delete: a file or folder, or (contentsOnly) what a cache folder holds.
     */
    public static class JunkItem {
        public final String name;
        public final File file;
        public final long size;
        public final boolean contentsOnly;
        /**
         * New items start checked, so everything found is selected until the user unchecks it.
         */
        public boolean checked = true;

        public JunkItem(String name, File file, long size, boolean contentsOnly) {
            this.name = name;
            this.file = file;
            this.size = size;
            this.contentsOnly = contentsOnly;
        }
    }
}
