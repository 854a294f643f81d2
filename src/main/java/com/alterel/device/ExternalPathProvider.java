/*
 * Asks the system StorageManager, through the application context, for every storage volume and
 * keeps the absolute root paths of the non-primary ones that have an existing directory.
 */
package com.alterel.device;

import android.content.Context;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.special.base.application.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The root paths of the mounted storage volumes other than the primary one (SD cards, USB).
 */
public class ExternalPathProvider {
    public List<String> getStoragePaths() {
        List<String> paths = new ArrayList<String>();
        StorageManager sm = (StorageManager) BaseApplication.getAppContext().getSystemService(Context.STORAGE_SERVICE);
        for (StorageVolume volume : sm.getStorageVolumes()) {
            File dir = volume.getDirectory();
            // Skips the primary volume, any volume whose directory is null (not mounted) and any
            // whose directory is missing, so the list can be empty.
            if (!volume.isPrimary() && dir != null && dir.exists()) {
                paths.add(dir.getAbsolutePath());
            }
        }
        return paths;
    }
}
