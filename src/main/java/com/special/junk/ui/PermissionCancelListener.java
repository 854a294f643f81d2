package com.special.junk.ui;

import android.view.View;

import com.special.clean.fragment.CleanScaningFragment;

/** The permission dialog's cancel: without storage the clean can't run, so the page closes. */
public class PermissionCancelListener implements View.OnClickListener {
    private final CleanScaningFragment fragment;

    public PermissionCancelListener(CleanScaningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CleanScaningFragment.getPermissionDialog(fragment).dismiss();
        fragment.getHostActivity().finish();
    }
}
