/*
 * Collects package names from ActivityManager's running processes into a list without duplicates,
 * in the order they are first met; when the system returns no process list the result is empty.
 */
package com.modules.power.data;

import android.app.ActivityManager;
import android.content.Context;

import com.special.base.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The packages that the power scan looks at: those of the running processes.
 */
public class ScanPackageFactory {
    /** With backgroundOnly, processes in the foreground are left out. */
    public static List<String> create(boolean backgroundOnly) {
        List<String> packages = new ArrayList<>();
        ActivityManager am = (ActivityManager) BaseApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return packages;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Importance values grow as a process matters less, so <= IMPORTANCE_FOREGROUND drops
            // foreground processes and any more important ones.
            if (backgroundOnly && process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                continue;
            }
            // A process without a package list counts by its process name instead.
            String[] list = process.pkgList != null ? process.pkgList : new String[]{process.processName};
            for (String packageName : list) {
                // contains is a linear search per package; it keeps insertion order and adds a
                // package shared by two processes only once.
                if (!packages.contains(packageName)) {
                    packages.add(packageName);
                }
            }
        }
        return packages;
    }
}
