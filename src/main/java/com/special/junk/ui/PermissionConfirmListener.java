/*
 * On confirm, closes the permission dialog and runs the scanning page's scan preparation again,
 * which asks for storage access anew.
 */
package com.special.junk.ui;

import android.view.View;

import com.special.clean.fragment.CleanScaningFragment;

/** The permission dialog's confirm: ask for the storage permission again. */
public class PermissionConfirmListener implements View.OnClickListener {
    private final CleanScaningFragment fragment;

    public PermissionConfirmListener(CleanScaningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CleanScaningFragment.getPermissionDialog(fragment).dismiss();
        fragment.prepareScan();
    }
}
