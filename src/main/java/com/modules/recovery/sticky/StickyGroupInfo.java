package com.modules.recovery.sticky;

/**
 * An item view holder that sticks to the top of the list while its group scrolls past
 * (PicRecoveryGridLayoutManager reads it from the child's layout params).
 */
public interface StickyGroupInfo {
    int getGroupKey();
}
