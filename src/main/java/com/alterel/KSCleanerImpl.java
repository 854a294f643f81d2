/*
 * Implements the cleaner's binder interface. Each scan request builds its own scan task and stores
 * a fresh ScanSession in a field. The caller's callback is wrapped in an adapter tied to that
 * session, and the task is started on the session. stopScan stops and drops every stored session,
 * so it reaches only the latest scan of each kind. Update checks share a static UpdateManager and
 * listener made in the static initializer, and getUpdateCallback returns null until
 * startUpdateCheck stores a callback. Path lookups, size calculation, the network switch and init
 * hand their work to helpers, most of them using the application context.
 */
package com.alterel;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cleaner.callback.SizeCalcCallback;
import cleaner.callback.UpdateListenerImpl;
import com.alterel.config.CleanerInitParams;
import com.alterel.core.CleanerRegistry;
import com.alterel.ixvatra.security.data.SecurityDataConfig;
import com.alterel.ixvatra.security.data.update.UpdateManager;
import com.alterel.scanengin.AdDirScanTask;
import com.alterel.scanengin.ApkScanTask;
import com.alterel.scanengin.CacheScanTask;
import com.alterel.scanengin.NetworkAccessHelper;
import com.alterel.scanengin.ResidualScanTask;
import com.alterel.scanengin.ScanSession;
import com.alterel.scanengin.SysCacheScanTask;
import com.alterel.sdk.IAdDirCallback;
import com.alterel.sdk.IApkCallback;
import com.alterel.sdk.ICacheCallback;
import com.alterel.sdk.ICmSdkUpdateCallback;
import com.alterel.sdk.IKSCleaner;
import com.alterel.sdk.IResidualCallback;
import com.alterel.sdk.ISystemCacheCallback;
import com.alterel.util.FileSizeCalculator;

import java.io.File;
import java.util.List;

public class KSCleanerImpl extends IKSCleaner.Stub {
   public static final int PROTOCOL_VERSION = 1;
   /**
    * Static, so setDebug on any instance changes it for every instance.
    */
   public static boolean debugEnabled = false;
   public Context context;
   /**
    * Static and overwritten by each startUpdateCheck, so only the latest caller's callback is
    * kept.
    */
   public static ICmSdkUpdateCallback updateCallback = null;
   public static UpdateManager.UpdateListener uptListener;
   public static UpdateManager updateManager;
   /**
    * Each session field holds only the latest scan of its kind; starting a second scan of the same
    * kind replaces the field, and stopScan can then no longer reach the first.
    */
   public ScanSession residualScanTask;
   public ScanSession systemCacheScanTask;
   public ScanSession cacheScanTask;
   public ScanSession apkScanTask;
   public ScanSession adDirScanTask;

   public static ICmSdkUpdateCallback getUpdateCallback() {
      return updateCallback;
   }

   public KSCleanerImpl(Context context) {
      this.context = context;
   }

   public String getDataVersion() {
      return SecurityDataConfig.getInstance().getDataVersion();
   }

   /**
    * Each non-null session is stopped and its field nulled, so a second call, or a call with no
    * scan started, does nothing.
    */
   public void stopScan() {
      if(this.cacheScanTask != null) {
         this.cacheScanTask.stop();
         this.cacheScanTask = null;
      }

      if(this.residualScanTask != null) {
         this.residualScanTask.stop();
         this.residualScanTask = null;
      }

      if(this.systemCacheScanTask != null) {
         this.systemCacheScanTask.stop();
         this.systemCacheScanTask = null;
      }

      if(this.apkScanTask != null) {
         this.apkScanTask.stop();
         this.apkScanTask = null;
      }

      if(this.adDirScanTask != null) {
         this.adDirScanTask.stop();
         this.adDirScanTask = null;
      }

   }

   public void scanCache(int flags, ICacheCallback callback) {
      CacheScanTask task = new CacheScanTask();
      PackageManager pm = this.context.getPackageManager();
      // Every installed package is listed up front and handed to the task together with the
      // package manager.
      List<PackageInfo> apps = pm.getInstalledPackages(0);
      task.setPackageManager(pm);
      task.setPackageInfos(apps);
      // Caller flags map to task flags: bit 1 picks 144 instead of 128, and bit 2 adds 32. For
      // example flags 3 gives 144 | 32 = 176, and flags 0 gives 128.
      int f = 0;
      if((flags & 1) != 0) {
         f |= 144;
      } else {
         f |= 128;
      }

      if((flags & 2) != 0) {
         f |= 32;
      }

      task.setFlags(f);
      // The session is stored in its field before scan is called, so a stopScan arriving during
      // the scan can reach it.
      this.cacheScanTask = new ScanSession();
      task.setListener(new CacheCallbackAdapter(callback, this.cacheScanTask));
      task.scan(this.cacheScanTask);
   }

   public void scanResidual(int flags, IResidualCallback callback) {
      ResidualScanTask task = new ResidualScanTask();
      // Bits 1 and 2 of flags add 256 and 512, and 1024 is always added; for example flags 2 gives
      // 512 | 1024 = 1536.
      int f = 0;
      if((flags & 1) != 0) {
         f |= 256;
      }

      if((flags & 2) != 0) {
         f |= 512;
      }

      f |= 1024;
      task.setFlags(f);
      this.residualScanTask = new ScanSession();
      task.setListener(new ResidualCallbackAdapter(callback, this.residualScanTask));
      task.scan(this.residualScanTask);
   }

   public void scanSystemCache(ISystemCacheCallback callback) {
      SysCacheScanTask task = new SysCacheScanTask();
      this.systemCacheScanTask = new ScanSession();
      task.setListener(new SystemCacheCallbackAdapter(callback, this.systemCacheScanTask));
      task.setPackageManager(this.context.getPackageManager());
      task.setPackageInfos(this.context.getPackageManager().getInstalledPackages(0));
      task.scan(this.systemCacheScanTask);
   }

   /**
    * Both residual lookups call ResidualPathFinder.findPaths and differ only in its last argument:
    * true here, false in getCanDeleteResidualFilePaths.
    */
   public String[] getResidualFilePaths(String pkgName) {
      return ResidualPathFinder.findPaths(pkgName, this.context.getApplicationContext(), true);
   }

   public String[] getCanDeleteResidualFilePaths(String pkgName) {
      return ResidualPathFinder.findPaths(pkgName, this.context.getApplicationContext(), false);
   }

   public void scanApk(IApkCallback callback) {
      ApkScanTask task = new ApkScanTask();
      this.apkScanTask = new ScanSession();
      task.setListener(new ApkCallbackAdapter(callback, this.apkScanTask));
      task.scan(this.apkScanTask);
   }

   public void setEnableNetworkAccess(boolean enable) {
      NetworkAccessHelper.setEnabled(this.context, enable);
   }

   public boolean isEnableNetworkAccess() {
      return NetworkAccessHelper.isEnabled(this.context);
   }

   public long pathCalcSize(String path) {
      // A null path returns 0 without touching the file system.
      if(path == null) {
         return 0L;
      } else {
         // The calculator fills this three-element array, and only element 0 is returned.
         long[] sizes = new long[3];
         FileSizeCalculator.calculate(new File(path), sizes, new SizeCalcCallback(this));
         return sizes[0];
      }
   }

   public void init(String appId, String channel) {
      CleanerInitParams param = new CleanerInitParams(this.context.getApplicationContext(), appId, channel);
      CleanerRegistry.getInstance(this.context.getApplicationContext()).setInitParams(param);
   }

   public int getVersion() {
      return 1;
   }

   public void setDebug(boolean enable) {
      debugEnabled = enable;
   }

   public void startUpdateCheck(ICmSdkUpdateCallback callback) {
      // The callback is stored before the check starts, so getUpdateCallback already returns it by
      // the time checkUpdate runs.
      updateCallback = callback;
      updateManager.setUpdateListener(uptListener);
      updateManager.checkUpdate();
   }

   public void startUpdateData() {
      // Works on the same static UpdateManager as startUpdateCheck.
      updateManager.startUpdate();
   }

   public void scanAdDir(IAdDirCallback callback) {
      // Unlike the cache scans, this task gets no package manager or package list, only a null
      // constructor argument and flags 0.
      AdDirScanTask new_t = new AdDirScanTask(null);
      new_t.setFlags(0);
      this.adDirScanTask = new ScanSession();
      new_t.setListener(new AdDirCallbackAdapter(callback, this.adDirScanTask));
      new_t.scan(this.adDirScanTask);
   }

   static {
      // Runs once when the class loads, so every instance shares one UpdateManager and one
      // listener.
      updateManager = new UpdateManager();
      uptListener = new UpdateListenerImpl();
   }
}
