/*
 * A singleton that runs one scan at a time on a background thread, writing into a fresh
 * JunkScanResult, and deletes checked items on request. The scan runs four steps in order; after
 * each one it adds the step's group to the result and dispatches a progress event for the scanning
 * page, then sends a final event with the total. stopScan ends the scan between steps. startClean
 * deletes from the current result and tells the cleaning page over the same event bus.
 */
package com.special.junk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.alterel.scanengin.ScanContext;
import com.alterel.scanengin.SysCacheScanTask;
import com.alterel.storage.cache.model.AppCacheInfo;
import com.alterel.util.FileSizeCalculator;
import com.special.clean.bean.CleanNoticationBean;
import com.special.junk.model.JunkGroup;
import com.special.junk.model.JunkScanResult;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The junk scan and clean. A scan walks the device's storage in four steps, each a quarter of the
 * progress: app caches (through the cache scan engine), leftovers of apps no longer installed,
 * APK files, then temporary, log and thumbnail files. Its progress goes out on CleanMasterEvents
 * to the scanning page; a clean deletes the checked items.
 */
public class CleanScanManager {
    public static final String SCANNING_PAGE = "com.special.clean.fragment.CleanScaningFragment";
    public static final String CLEANING_PAGE = "com.special.clean.fragment.CleaningFragment";
    /** Folder names whose whole content is temporary. */
    public static final Set<String> TEMP_DIRS = new HashSet<String>(Arrays.asList(
            ".thumbnails", "thumbnails", "temp", ".temp", "tmp", ".tmp", "log", "logs", ".log"));

    private static final CleanScanManager INSTANCE = new CleanScanManager();
    /**
     * Replaced by each startScan, so a caller still holding the old object keeps the previous
     * scan's data.
     */
    private JunkScanResult scanResult = new JunkScanResult();
    /**
     * Non-null while a scan thread owns the manager. startScan and stopScan change it only under
     * the instance lock.
     */
    private ScanContext running;

    public static CleanScanManager getInstance() {
        return INSTANCE;
    }

    public synchronized JunkScanResult getScanResult() {
        return scanResult;
    }

    public synchronized boolean isScanning() {
        return running != null;
    }

    /** Starts a scan unless one runs; the running one's events reach every listener. */
    public synchronized void startScan(Context context) {
        // A second call during a scan is ignored rather than restarting the scan.
        if (running != null) {
            return;
        }
        final ScanContext run = new ScanContext();
        final Context app = context.getApplicationContext();
        running = run;
        scanResult = new JunkScanResult();
        final JunkScanResult result = scanResult;
        new Thread(() -> {
            try {
                scan(app, result, run);
            } finally {
                // Clears the field only if it still points to this run. After a stopScan and a new
                // startScan, the old thread must not clear the new scan's handle.
                synchronized (CleanScanManager.this) {
                    if (running == run) {
                        running = null;
                    }
                }
            }
        }, "junk-scan").start();
    }

    public synchronized void stopScan() {
        if (running != null) {
            running.stop();
            // Cleared at once so a new scan can start while the stopped thread winds down on its
            // own ScanContext.
            running = null;
        }
    }

    private void scan(Context context, JunkScanResult result, ScanContext run) {
        File root = Environment.getExternalStorageDirectory();
        File dataDir = new File(root, "Android/data");
        PackageManager pm = context.getPackageManager();
        // Only the package names are used here, to tell installed apps apart from leftovers.
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        Set<String> installed = new HashSet<String>();
        for (PackageInfo info : packages) {
            installed.add(info.packageName);
        }

        // 1: the caches of installed apps, as the cache engine measures them.
        final JunkGroup caches = new JunkGroup("应用缓存");
        final File cacheRoot = dataDir;
        // seen keeps only the first report for each package name, so each app gets one cache item.
        final Set<String> seen = new HashSet<String>();
        SysCacheScanTask task = new SysCacheScanTask();
        task.setPackageManager(pm);
        task.setPackageInfos(packages);
        task.setListener((what, arg1, arg2, obj) -> {
            if (what == SysCacheScanTask.STATUS_ITEM_ADDED && seen.add(((AppCacheInfo) obj).getPackageName())) {
                AppCacheInfo info = (AppCacheInfo) obj;
                // Points at Android/data/<package>/cache. contentsOnly is true, so a clean empties
                // that folder but keeps it.
                File dir = new File(cacheRoot, info.getPackageName() + "/cache");
                caches.items.add(new JunkGroup.JunkItem(info.getLabel(), dir, info.getSize(), true));
            }
        });
        task.scan(run);
        if (!step(result, caches, dataDir, run, 1)) {
            return;
        }

        // 2: folders under Android/data of apps that are no longer installed.
        JunkGroup leftovers = new JunkGroup("卸载残留");
        File[] dirs = dataDir.listFiles();
        if (dirs != null) {
            for (File dir : dirs) {
                // A folder under Android/data whose name matches no installed package counts as a
                // leftover. It is deleted whole, and its size comes from sizeOf.
                if (dir.isDirectory() && !installed.contains(dir.getName())) {
                    leftovers.items.add(new JunkGroup.JunkItem(dir.getName(), dir, sizeOf(dir), false));
                }
            }
        }
        if (!step(result, leftovers, dataDir, run, 2)) {
            return;
        }

        // 3 and 4: APK files, and temporary, log and thumbnail files, anywhere outside Android/.
        JunkGroup apks = new JunkGroup("安装包");
        JunkGroup temps = new JunkGroup("临时文件");
        // The Android folder is skipped because steps 1 and 2 already cover Android/data.
        walk(root, new File(root, "Android"), apks, temps, run);
        // If the scan stops at step 3, the || short-circuits and step 4's group is never added.
        if (!step(result, apks, root, run, 3) || !step(result, temps, root, run, 4)) {
            return;
        }
        result.updateSize();
        // The final event carries a null path, the total, false where the steps pass true, and 0.
        CleanMasterEvents.getInstance().dispatch(CleanMasterEvents.CleanEventType.TYPE_CLEAN_MASTER,
                new CleanNoticationBean.CleanNoticationBeanBuilder().setFragmentName(SCANNING_PAGE)
                        .setScanning(null, result.getTotalSize(), false, 0).build(), null);
    }

    /** Adds a finished step's group and reports it; false when the scan was stopped. */
    private boolean step(JunkScanResult result, JunkGroup group, File scanned, ScanContext run, int done) {
        // A stop ends the scan here, after the step's own work, and the group just found is
        // dropped.
        if (run.isStopped()) {
            return false;
        }
        result.addGroup(group);
        CleanMasterEvents.getInstance().dispatch(CleanMasterEvents.CleanEventType.TYPE_CLEAN_MASTER,
                new CleanNoticationBean.CleanNoticationBeanBuilder().setFragmentName(SCANNING_PAGE)
                        .setScanning(scanned.getAbsolutePath(), result.getTotalSize(), true, done * 25).build(), null);
        return true;
    }

    private void walk(File dir, File skip, JunkGroup apks, JunkGroup temps, ScanContext run) {
        File[] children = dir.listFiles();
        // listFiles gives null for unreadable or non-folder paths. The stop check at each folder
        // entry ends a stopped walk early.
        if (children == null || run.isStopped()) {
            return;
        }
        for (File child : children) {
            // Lowercasing with Locale.US makes ".APK" and "Temp" match regardless of the device
            // locale.
            String name = child.getName().toLowerCase(Locale.US);
            if (child.isDirectory()) {
                // A temporary folder is taken whole and not entered, so files inside it are not
                // counted twice.
                if (TEMP_DIRS.contains(name)) {
                    temps.items.add(new JunkGroup.JunkItem(child.getName(), child, sizeOf(child), false));
                } else if (!child.equals(skip)) {
                    walk(child, skip, apks, temps, run);
                }
            } else if (name.endsWith(".apk")) {
                apks.items.add(new JunkGroup.JunkItem(child.getName(), child, child.length(), false));
            } else if (name.endsWith(".tmp") || name.endsWith(".log")) {
                temps.items.add(new JunkGroup.JunkItem(child.getName(), child, child.length(), false));
            }
        }
    }

    private static long sizeOf(File file) {
        long[] result = new long[3];
        FileSizeCalculator.calculate(file, result, null);
        // Only the first slot of the array that FileSizeCalculator fills is used as the size.
        return result[0];
    }

    /** Deletes the checked items and drops them from the result. */
    public void startClean() {
        JunkScanResult result = getScanResult();
        // Locks the result's own monitor, which its synchronized methods also use, so addGroup and
        // updateSize cannot interleave with the deletion.
        synchronized (result) {
            // getGroups returns an array copy, but the groups in it are live objects, so the
            // removals below change the result.
            for (JunkGroup group : result.getGroups()) {
                for (JunkGroup.JunkItem item : group.items) {
                    if (item.checked) {
                        if (item.contentsOnly) {
                            File[] children = item.file.listFiles();
                            for (File child : children == null ? new File[0] : children) {
                                delete(child);
                            }
                        } else {
                            delete(item.file);
                        }
                    }
                }
                // Checked items are removed after the loop, since removing them inside the
                // for-each would break its iteration.
                group.items.removeIf(item -> item.checked);
            }
            result.updateSize();
        }
        // Sent after the lock is released. The event only names the cleaning page.
        CleanMasterEvents.getInstance().dispatch(CleanMasterEvents.CleanEventType.TYPE_CLEAN_MASTER,
                new CleanNoticationBean.CleanNoticationBeanBuilder().setFragmentName(CLEANING_PAGE).build(), null);
    }

    private static void delete(File file) {
        // Children are deleted first because File.delete does not remove a non-empty folder. For a
        // plain file, listFiles gives null and the file is deleted directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
