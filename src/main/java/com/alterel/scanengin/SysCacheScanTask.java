/*
 * Measures the cache of each installed package for a system cache scan and reports results to the
 * inherited listener as numbered events. scanPackages first loads skipped package keys and known
 * cache descriptions from the database. Below API 26 it then asks for each package's size by
 * calling getPackageSizeInfo through reflection with a PackageStatObserver; on API 26 and later it
 * walks external cache folders directly. A shared AtomicInteger starts at the package count and is
 * counted down as each package's result is handled, fails or is skipped by a stop. When the count
 * reaches zero, finishScan sends STATUS_FINISHED once and clears the listener.
 */
package com.alterel.scanengin;

import android.annotation.TargetApi;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import com.alterel.common.collection.CacheMap;
import com.alterel.device.CpuCoreInfo;
import com.alterel.device.ExternalPathProvider;
import com.alterel.device.SdCardChecker;
import com.alterel.storage.cache.model.AppCacheInfo;
import com.alterel.storage.cache.db.DatabaseFactory;
import com.alterel.storage.cache.db.DatabaseProvider;
import com.alterel.util.DatabaseConnection;
import com.alterel.util.ErrorReporter;
import com.alterel.util.FileSizeCalculator;
import com.alterel.util.PackageKeyUtil;
import com.special.base.application.BaseApplication;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SysCacheScanTask extends ScanTaskHolder.ScanTaskBase {
      public PackageManager packageManager = null;
      /**
       * Raw list of PackageInfo set through setPackageInfos; a null or empty list ends the scan at
       * once with zero packages.
       */
      public List packageInfos = null;
      /**
       * Storage roots under which Android/data/<package>/cache is looked up; rebuilt at the start
       * of every scan.
       */
      public List externalStoragePaths = null;
      /**
       * Starts at -1, which has every bit set, so FLAG_LOAD_LABEL and FLAG_SKIP_STATS both count
       * as on until the field is changed.
       */
      public int flags = -1;
      public boolean checkHidden = false;
      /**
       * Maps package name to CacheEntry from the syscache table; cleared and refilled each scan,
       * and read only when a package has cache to report.
       */
      public CacheMap cachedEntries = null;
      /**
       * Keys read from the cachew table; a package whose key is present gets no size result and is
       * never reported.
       */
      public CacheMap skippedPackages = null;
      /**
       * Set by finishScan and never reset here, so an instance sends STATUS_FINISHED at most once.
       */
      public boolean finished = false;
      public static final int FLAG_SKIP_STATS = 16;
      public static final int STATUS_FINISHED = 1;
      public static final int STATUS_PACKAGE_STARTED = 2;
      public static final int STATUS_ITEM_ADDED = 3;
      public static final int STATUS_PACKAGE_COUNT = 4;
      public static final int STATUS_PACKAGE_DONE = 5;
      public static final int STATUS_STARTED = 6;
      public static final int STATUS_STATS_RECEIVED = 7;
      public static final int DEFAULT_MODE = 2;
      public static final int FLAG_LOAD_LABEL = 8;

      // Loads the hashed package names whose cache must not be reported.
      private void loadSkippedPackages() {
            // When storage is not ready, this returns before the clear below, so keys from an
            // earlier load stay in place.
            if(!SdCardChecker.isReady(false)) {
                  return;
            }

            if(this.skippedPackages != null) {
                  this.skippedPackages.clear();
            }

            DatabaseProvider provider = DatabaseFactory.getProvider();
            if(provider != null) {
                  DatabaseConnection connection = null;
                  DatabaseConnection.DatabaseCursor cursor = null;

                  try {
                        connection = provider.getConnection();
                        if(connection == null) {
                              return;
                        }

                        String sql = " SELECT pkgname FROM cachew";
                        cursor = connection.query(sql.trim());
                        // The cursor returns int 1 for success; moveToFirst already sits on the
                        // first row, so that row is read before the moveToNext loop.
                        if(cursor != null && 1 == cursor.moveToFirst()) {
                              // Created lazily, so skippedPackages stays null when the table
                              // yields no rows, and buildPackageEntry then skips nothing.
                              if(this.skippedPackages == null) {
                                    this.skippedPackages = new CacheMap();
                              }

                              if(!TextUtils.isEmpty(cursor.getString(0))) {
                                    this.skippedPackages.put(cursor.getString(0), "1");
                              }

                              while(1 == cursor.moveToNext()) {
                                    if(!TextUtils.isEmpty(cursor.getString(0))) {
                                          this.skippedPackages.put(cursor.getString(0), "1");
                                    }
                              }
                        }
                  } catch (Exception e) {
                        // A failed query is reported, and the scan continues with whatever keys
                        // were loaded.
                        ErrorReporter.report(e);
                  } finally {
                        // The cursor is closed before the connection goes back to the provider.
                        if(cursor != null) {
                              cursor.close();
                        }

                        if(connection != null) {
                              provider.releaseConnection(connection);
                        }
                  }
            }
      }

      private int getThreadCount() {
            int core = CpuCoreInfo.getCoreCount();
            // Above two cores this gives 1.5 times the core count, otherwise double: 4 cores give
            // 4 + 2 = 6, and 2 cores give 4.
            return core > 2?core + core / 2:core * 2;
      }

      private boolean scanPackages(ScanContext scanContext) {
            // Returns false only when no package manager is set; every other path returns true,
            // including an empty package list and a missing size method.
            ScanListener callback = this.listener;
            // STATUS_STARTED is sent even when the scan then returns false because there is no
            // package manager; no finish event follows in that case.
            if(callback != null) {
                  callback.onEvent(STATUS_STARTED, 0, 0, null);
            }

            if(this.packageManager == null) {
                  return false;
            } else if(this.packageInfos != null && !this.packageInfos.isEmpty()) {
                  // The primary external storage root is added after any roots from
                  // ExternalPathProvider, which is only asked on API 19 and later.
                  String storagePath = Environment.getExternalStorageDirectory().toString();
                  Method method = null;
                  this.externalStoragePaths = null;
                  if(Build.VERSION.SDK_INT >= 19) {
                        this.externalStoragePaths = (new ExternalPathProvider()).getStoragePaths();
                  }

                  String pkgname;
                  if(!TextUtils.isEmpty(storagePath)) {
                        if(this.externalStoragePaths == null) {
                              this.externalStoragePaths = new ArrayList();
                        }

                        this.externalStoragePaths.add(storagePath);
                  }

                  // Must run before any size lookup, so that skipped packages are known to
                  // buildPackageEntry.
                  this.loadSkippedPackages();

                  try {
                        // Found by reflection on the package manager's runtime class. It is
                        // invoked only below API 26, so a failed lookup matters only there.
                        method = this.packageManager.getClass().getMethod("getPackageSizeInfo", new Class[]{String.class, IPackageStatsObserver.class});
                  } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                  }

                  // Below API 26, without getPackageSizeInfo the scan reports zero packages and
                  // finishes at once.
                  if(method == null && Build.VERSION.SDK_INT < 26) {
                        if(callback != null) {
                              callback.onEvent(STATUS_PACKAGE_COUNT, 0, 0, null);
                              callback.onEvent(STATUS_FINISHED, 0, 0, null);
                        }

                        return true;
                  } else {
                        DatabaseProvider db = DatabaseFactory.getProvider();
                        DatabaseConnection connection = null;
                        // db is set to null when storage is not ready or no connection is
                        // returned, and that skips the release further down.
                        if(db != null && SdCardChecker.isReady(false)) {
                              connection = db.getConnection();
                              if(connection == null) {
                                    db = null;
                              }
                        } else {
                              db = null;
                        }

                        // Starts at the package count and goes down as sizes arrive, lookups fail
                        // or a stop skips packages. Reaching zero triggers finishScan.
                        AtomicInteger pendingCount = new AtomicInteger(this.packageInfos.size());
                        DatabaseConnection.DatabaseCursor cursor = null;

                        try {
                              if(this.cachedEntries != null) {
                                    this.cachedEntries.clear();
                              }

                              if(connection != null) {
                                    String sql = " SELECT desc, alertinfo, srsid, type, pkgname FROM syscache";
                                    cursor = connection.query(sql.trim());
                                    if(cursor != null && 1 == cursor.moveToFirst()) {
                                          if(this.cachedEntries == null) {
                                                this.cachedEntries = new CacheMap();
                                          }

                                          SysCacheScanTask.CacheEntry entry = new SysCacheScanTask.CacheEntry();
                                          entry.description = cursor.getString(0);
                                          entry.alertInfo = cursor.getString(1);
                                          entry.srsId = cursor.getInt(2);
                                          entry.type = cursor.getInt(3);
                                          // Only rows with a non-empty package name are stored.
                                          if(!TextUtils.isEmpty(cursor.getString(4))) {
                                                this.cachedEntries.put(cursor.getString(4), entry);
                                          }

                                          while(1 == cursor.moveToNext()) {
                                                entry = new SysCacheScanTask.CacheEntry();
                                                entry.description = cursor.getString(0);
                                                entry.alertInfo = cursor.getString(1);
                                                entry.srsId = cursor.getInt(2);
                                                entry.type = cursor.getInt(3);
                                                if(!TextUtils.isEmpty(cursor.getString(4))) {
                                                      this.cachedEntries.put(cursor.getString(4), entry);
                                                }
                                          }

                                    }
                              }
                        } catch (RuntimeException e) {
                              ErrorReporter.report(e);
                        } finally {
                              if(cursor != null) {
                                    try {
                                          cursor.close();
                                    } catch (Throwable e) {
                                          ErrorReporter.report(e);
                                    }
                              }
                        }

                        // Released outside the try, so the cursor is always closed before the
                        // connection is given back.
                        if(db != null) {
                              try {
                                    db.releaseConnection(connection);
                              } catch (Exception e) {
                                    ErrorReporter.report(e);
                              }
                        }

                        try {
                              if(callback != null) {
                                    // The full package count is reported before any package is
                                    // measured.
                                    callback.onEvent(STATUS_PACKAGE_COUNT, this.packageInfos.size(), 0, null);
                              }

                              int count = this.packageInfos.size();
                              int index = 0;

                              // A null scanContext can never be stopped, so the loop then covers
                              // every package.
                              while(index < count && (scanContext == null || !scanContext.isStopped())) {
                                    PackageInfo packageInfo = (PackageInfo)this.packageInfos.get(index);
                                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                                    pkgname = applicationInfo.packageName;
                                    // With FLAG_LOAD_LABEL set, pkgname is replaced by the app
                                    // label, and the stop check runs on both sides of loadLabel so
                                    // a stop during it ends the loop before the package is
                                    // measured.
                                    if((this.flags & FLAG_LOAD_LABEL) != 0) {
                                          if(scanContext != null && scanContext.isStopped()) {
                                                break;
                                          }

                                          pkgname = applicationInfo.loadLabel(this.packageManager).toString();
                                          if(scanContext != null && scanContext.isStopped()) {
                                                break;
                                          }
                                    }

                                    if(callback != null) {
                                          // Sends the real package name, even when pkgname now
                                          // holds the label.
                                          callback.onEvent(STATUS_PACKAGE_STARTED, 0, 0, applicationInfo.packageName);
                                    }

                                    AppCacheInfo cacheInfo = new AppCacheInfo();
                                    cacheInfo.setAppInfo(applicationInfo);
                                    if((this.flags & FLAG_LOAD_LABEL) != 0) {
                                          cacheInfo.setLabel(pkgname);
                                    }

                                    try {
                                          // On API 26 and later the size comes from a direct
                                          // folder walk; below that, the reflective call starts
                                          // the lookup and the observer reports when the package
                                          // manager calls back.
                                          if(Build.VERSION.SDK_INT >= 26) {
                                                this.measureStorageVolumes(cacheInfo.getPackageName(), pendingCount, cacheInfo);
                                          } else {
                                                SysCacheScanTask.PackageStatObserver packageStatObserver = new SysCacheScanTask.PackageStatObserver(cacheInfo, pendingCount);
                                                method.invoke(this.packageManager, new Object[]{cacheInfo.getPackageName(), packageStatObserver});
                                          }
                                    } catch (Exception e) {
                                          // A lookup that threw is counted down here, because its
                                          // observer is not expected to report.
                                          ErrorReporter.report(e);
                                          pendingCount.decrementAndGet();
                                    }

                                    // Also checks this.listener, so no PACKAGE_DONE is sent once
                                    // finishScan has cleared it.
                                    if(callback != null && this.listener != null) {
                                          callback.onEvent(STATUS_PACKAGE_DONE, 0, 0, null);
                                    }

                                    ++index;
                              }

                              // Packages skipped by a stop request are no longer pending.
                              while(index < this.packageInfos.size()) {
                                    pendingCount.decrementAndGet();
                                    ++index;
                              }

                              return true;
                        } finally {
                              // Covers every count-down that finished before the loop ended, such
                              // as a stop; if an observer or measureStorageVolumes also reached
                              // zero, the finished flag stops a second STATUS_FINISHED.
                              if(callback != null && pendingCount.get() <= 0) {
                                    this.finishScan(callback, scanContext);
                              }

                        }
                  }
            } else {
                  // A null or empty package list sends a zero count and STATUS_FINISHED directly,
                  // without finishScan, so the listener stays set and finished stays false.
                  if(callback != null) {
                        callback.onEvent(STATUS_PACKAGE_COUNT, 0, 0, null);
                        callback.onEvent(STATUS_FINISHED, 0, 0, null);
                  }

                  return true;
            }
      }

      /**
       * Every return inside the try still runs the finally, so STATUS_PACKAGE_DONE is never
       * skipped for a volume that is entered, and the package is counted down once when its
       * volumes are done.
       */
      @TargetApi(26)
      private void measureStorageVolumes(String pkgName, AtomicInteger pendingCount, AppCacheInfo cacheInfo) {
            // Uses the context from BaseApplication, not anything passed to the task.
            StorageManager storageManager = (StorageManager)BaseApplication.getInstance().getApplicationContext().getSystemService("storage");

            // The package counts once, after all its volumes, however many there are.
            try {
            // With no storage volumes the body never runs, yet the outer finally still counts the
            // package down.
            for(StorageVolume volume : storageManager.getStorageVolumes()) {
                  volume.getUuid();

                  try {
                        // buildPackageEntry needs non-null stats, or it returns an empty result.
                        PackageStats stats = new PackageStats(cacheInfo.getPackageName());
                        SysCacheScanTask.SizeResult dataEntry = this.buildPackageEntry(cacheInfo.getPackageName(), stats);
                        // Null means the package's key is in skippedPackages, so it is not
                        // reported.
                        if(dataEntry == null) {
                              return;
                        }

                        cacheInfo.setSize(cacheInfo.getSize() + dataEntry.cacheSize);
                        // Nothing is reported when the walk found no bytes.
                        if(dataEntry.cacheSize <= 0L) {
                              return;
                        }

                        if(this.cachedEntries != null) {
                              // A match tags the item with the description, alert text, id and
                              // type from the syscache table, and state 3.
                              SysCacheScanTask.CacheEntry handled = (SysCacheScanTask.CacheEntry)this.cachedEntries.get(cacheInfo.getPackageName());
                              if(handled != null) {
                                    cacheInfo.setSrsId(handled.srsId);
                                    cacheInfo.setDescription(handled.description);
                                    cacheInfo.setAlertInfo(handled.alertInfo);
                                    cacheInfo.setType(handled.type);
                                    cacheInfo.setState(3, -1);
                                    // Entries of positive type stop here after being tagged, so
                                    // STATUS_ITEM_ADDED is not sent for them.
                                    if(handled.type > 0) {
                                          return;
                                    }
                              }
                        }

                        cacheInfo.setSize(cacheInfo.getSize());
                        cacheInfo.setCleanType(1);
                        cacheInfo.setCheckHidden(this.checkHidden);
                        if(this.listener != null) {
                              this.listener.onEvent(STATUS_ITEM_ADDED, 0, 0, cacheInfo);
                        }
                  } catch (Exception e) {
                        ErrorReporter.report(e);
                  } finally {
                        ScanListener listener = this.listener;
                        if(listener != null) {
                              listener.onEvent(STATUS_PACKAGE_DONE, 0, 0, null);
                        }
                  }

                  // The walk does not depend on the volume, so one pass is enough.
                  break;
            }
            } finally {
                  int remaining = pendingCount.decrementAndGet();
                  ScanListener cb = this.listener;
                  if(cb != null && remaining <= 0) {
                        this.finishScan(cb, null);
                  }
            }

      }

      @Override
      public boolean scan(ScanContext scanContext) {
            return this.scanPackages(scanContext);
      }

      public void setPackageInfos(List packageInfos) {
            this.packageInfos = packageInfos;
      }

      public void setPackageManager(PackageManager packageManager) {
            this.packageManager = packageManager;
      }

      /**
       * On API 17 and later, a positive size of at most 24576 bytes, or exactly 28672, counts as
       * zero: 20000 gives 0, 28672 gives 0 and 30000 gives 30000. Zero, negative and older-API
       * values pass through unchanged.
       */
      private long readCacheSize(PackageStats stats) {
            long cacheSize = stats.cacheSize;
            return cacheSize > 0L && Build.VERSION.SDK_INT >= 17 && (cacheSize <= 24576L || 28672L == cacheSize)?0L:cacheSize;
      }

      /**
       * Returns null only for a skipped package. Otherwise cacheSize is stats.externalCacheSize
       * plus the bytes under each existing Android/data/<package>/cache folder; for example 10
       * plus folders of 100 and 50 gives 160. The result is empty when pkgName or stats is null,
       * no roots are known or no such folder exists.
       */
      private SysCacheScanTask.SizeResult buildPackageEntry(String pkgName, PackageStats stats) {
            String md5Name = PackageKeyUtil.toKey(pkgName);
            if(this.skippedPackages != null && this.skippedPackages.containsKey(md5Name)) {
                  return null;
            } else {
                  SysCacheScanTask.SizeResult sizeResult = new SysCacheScanTask.SizeResult();
                  if(pkgName == null) {
                        return sizeResult;
                  } else if(stats != null) {
                        if(this.externalStoragePaths != null && !this.externalStoragePaths.isEmpty()) {
                              ArrayList<File> existPaths = new ArrayList<File>();

                              for(String externalPath : (List<String>)this.externalStoragePaths) {
                                    File externalCachePath = new File(externalPath, "Android/data/" + pkgName + "/cache");
                                    if(externalCachePath.exists()) {
                                          existPaths.add(externalCachePath);
                                    }
                              }

                              if(existPaths.isEmpty()) {
                                    return sizeResult;
                              } else {
                                    long externalCacheSize = stats.externalCacheSize;
                                    long[] result = new long[3];

                                    for(File externalCachePath : existPaths) {
                                          // Reset before each walk so that only this folder's
                                          // total is added to externalCacheSize.
                                          result[0] = 0L;
                                          result[1] = 0L;
                                          result[2] = 0L;
                                          FileSizeCalculator.calculate(externalCachePath, result, null);
                                          externalCacheSize += result[0];
                                    }

                                    sizeResult.cacheSize = externalCacheSize;
                                    // cachePath holds the package name, not a file path.
                                    sizeResult.cachePath = pkgName;
                                    return sizeResult;
                              }
                        } else {
                              return sizeResult;
                        }
                  } else {
                        return sizeResult;
                  }
            }
      }

      /**
       * Synchronized with the finished flag, so concurrent callbacks send STATUS_FINISHED once.
       */
      private synchronized void finishScan(ScanListener callback, ScanContext scanContext) {
            if(callback == null) {
                  return;
            }

            if(this.finished) {
                  return;
            }

            // arg1 is 1 only when the scan context's status is STATUS_STOPPED.
            callback.onEvent(STATUS_FINISHED, scanContext != null && ScanContext.STATUS_STOPPED == scanContext.getStatus() ? 1 : 0, 0, null);
            // The listener is dropped after the finish event, so later steps that read
            // this.listener send nothing more.
            this.clearListener();
            this.finished = true;
      }

      private void clearListener() {
            this.listener = null;
      }

      @Override
      public String getName() {
            return "SysCacheScanTask";
      }

      /**
       * One syscache row, copied onto an AppCacheInfo when its package has cache to report; a
       * positive type ends the report after this tagging.
       */
      private class CacheEntry {
            public String description;
            public int srsId;
            public String alertInfo;
            public int type;
      }

      /**
       * Receives one package's stats from getPackageSizeInfo, adds its sizes to that package's
       * AppCacheInfo and counts the package down once.
       */
      public class PackageStatObserver extends IPackageStatsObserver.Stub {
            public AppCacheInfo cacheInfo;
            public AtomicInteger pendingCount;

            public PackageStatObserver(AppCacheInfo cacheInfo, AtomicInteger pendingCount) {
                  this.cacheInfo = cacheInfo;
                  this.pendingCount = pendingCount;
            }

            @Override
            public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
                  // The listener is read once, so clearing it in finishScan during this callback
                  // does not change which listener this callback uses.
                  ScanListener cb = SysCacheScanTask.this.listener;
                  // STATUS_STATS_RECEIVED is sent only while FLAG_SKIP_STATS is clear; with flags
                  // still -1 it is never sent.
                  if(cb != null && (SysCacheScanTask.this.flags & FLAG_SKIP_STATS) == 0) {
                        cb.onEvent(STATUS_STATS_RECEIVED, 0, 0, pStats);
                  }

                  try {
                        // The system figure after readCacheSize is added only just before the item
                        // is reported, while the external walk size is added to the item at once.
                        long cacheSize = readCacheSize(pStats);
                        SysCacheScanTask.SizeResult sizeResult = buildPackageEntry(this.cacheInfo.getPackageName(), pStats);
                        if(sizeResult == null) {
                              return;
                        }

                        this.cacheInfo.setSize(this.cacheInfo.getSize() + sizeResult.cacheSize);
                        // The package is dropped when the two figures together are zero or less,
                        // for example a system size cut to 0 and no external cache folder.
                        if(sizeResult.cacheSize + cacheSize <= 0L) {
                              return;
                        }

                        if(SysCacheScanTask.this.cachedEntries != null) {
                              SysCacheScanTask.CacheEntry handled = (SysCacheScanTask.CacheEntry)SysCacheScanTask.this.cachedEntries.get(this.cacheInfo.getPackageName());
                              if(handled != null) {
                                    this.cacheInfo.setSrsId(handled.srsId);
                                    this.cacheInfo.setDescription(handled.description);
                                    this.cacheInfo.setAlertInfo(handled.alertInfo);
                                    this.cacheInfo.setType(handled.type);
                                    this.cacheInfo.setState(3, -1);
                                    if(handled.type > 0) {
                                          return;
                                    }
                              }
                        }

                        // With 160 external and 30000 system bytes, the item ends 30160 bytes
                        // larger than before this callback.
                        this.cacheInfo.setSize(this.cacheInfo.getSize() + cacheSize);
                        this.cacheInfo.setCleanType(1);
                        this.cacheInfo.setCheckHidden(SysCacheScanTask.this.checkHidden);
                        if(cb != null) {
                              cb.onEvent(STATUS_ITEM_ADDED, 0, 0, this.cacheInfo);
                        }
                  } finally {
                        // Runs on every exit, including the early returns and exceptions, so each
                        // callback sends PACKAGE_DONE and counts down exactly once.
                        if(cb != null) {
                              cb.onEvent(STATUS_PACKAGE_DONE, 0, 0, null);
                        }

                        int remaining = this.pendingCount.decrementAndGet();
                        if(cb != null && remaining <= 0) {
                              finishScan(cb, null);
                        }

                  }

            }
      }

      /**
       * Result of buildPackageEntry; a new instance has cacheSize 0 and cachePath null, which
       * stands for no reportable external cache.
       */
      public class SizeResult {
            public String cachePath;
            public long cacheSize;
      }
}
