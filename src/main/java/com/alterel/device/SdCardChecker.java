package com.alterel.device;

import android.os.Environment;

/**
 * Whether the external storage is mounted; with readOnly, a read-only mount counts too.
 */
public class SdCardChecker {
    public static boolean isReady(boolean readOnly) {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state)
                || (readOnly && Environment.MEDIA_MOUNTED_READ_ONLY.equals(state));
    }
}
