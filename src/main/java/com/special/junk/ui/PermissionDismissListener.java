/*
 * On any dismissal of the permission dialog, closes the host activity, but only when the caller
 * flagged that the system will not ask again and external storage write access is still not
 * granted.
 */
package com.special.junk.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.special.clean.fragment.CleanScaningFragment;

/**
 * When the dialog goes without the permission and the system will not ask again, the page
 * closes.
 */
public class PermissionDismissListener implements DialogInterface.OnDismissListener {
    private final CleanScaningFragment fragment;
    private final boolean neverAskAgain;

    public PermissionDismissListener(CleanScaningFragment fragment, boolean neverAskAgain) {
        this.fragment = fragment;
        this.neverAskAgain = neverAskAgain;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The null check covers a fragment no longer attached to an activity. The permission is
        // read at dismissal time, not taken from when the dialog opened.
        if (neverAskAgain && fragment.getHostActivity() != null && ContextCompat.checkSelfPermission(fragment.getHostActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            fragment.getHostActivity().finish();
        }
    }
}
