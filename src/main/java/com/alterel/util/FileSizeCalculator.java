package com.alterel.util;

import java.io.File;

/**
 * Walks a file or folder: result[0] += bytes, result[1] += files, result[2] += folders. The
 * callback may stop the walk.
 */
public class FileSizeCalculator {
    public interface Callback {
        boolean isStopped();
    }

    public static void calculate(File path, long[] result, Callback callback) {
        if (path == null || !path.exists() || (callback != null && callback.isStopped())) {
            return;
        }
        if (path.isFile()) {
            result[0] += path.length();
            result[1]++;
            return;
        }
        result[2]++;
        File[] children = path.listFiles();
        if (children != null) {
            for (File child : children) {
                calculate(child, result, callback);
            }
        }
    }
}
