package app.core.wifi.lib.antivirus.scan.network;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;

import app.core.common.config.AppConfig;

import com.special.base.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The WiFi boost's snapshots of the network traffic of the running apps (per UID). takeSnapshot
 * keeps the "before" one; saveSnapshot compares the "after" one with it and stores which apps used
 * the network in between. The boost record it gates is valid for a day.
 */
public class WifiBoostSnapshotHelper {
    public static boolean isEnabled() {
        return true;
    }

    public static long getValidDuration() {
        return 24L * 60 * 60 * 1000;
    }

    public static int getMinCount() {
        return 0;
    }

    /** The running processes of other, non-system apps. */
    public static List<ActivityManager.RunningAppProcessInfo> backgroundApps(Context context) {
        List<ActivityManager.RunningAppProcessInfo> apps = new ArrayList<>();
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return apps;
        }
        PackageManager pm = context.getPackageManager();
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            String pkg = p.pkgList != null && p.pkgList.length > 0 ? p.pkgList[0] : p.processName;
            if (pkg == null || pkg.equals(context.getPackageName())) {
                continue;
            }
            try {
                ApplicationInfo info = pm.getPackageInfo(pkg, 0).applicationInfo;
                if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    apps.add(p);
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // gone meanwhile
            }
        }
        return apps;
    }

    /** Bytes sent and received by the UID, or -1 where the system keeps no per-UID count. */
    public static long traffic(int uid) {
        long rx = TrafficStats.getUidRxBytes(uid);
        long tx = TrafficStats.getUidTxBytes(uid);
        return rx < 0 || tx < 0 ? -1 : rx + tx;
    }

    public static JSONObject snapshot() {
        JSONObject json = new JSONObject();
        for (ActivityManager.RunningAppProcessInfo p : backgroundApps(BaseApplication.getAppContext())) {
            try {
                json.put(p.pkgList != null && p.pkgList.length > 0 ? p.pkgList[0] : p.processName, traffic(p.uid));
            } catch (Exception ignored) {
                // a name JSON refuses
            }
        }
        return json;
    }

    public static void takeSnapshot() {
        AppConfig.getInstance().putString("wifi_boost_snapshot_before", snapshot().toString());
    }

    /** Stores the apps whose traffic grew since takeSnapshot, or whose traffic is not counted. */
    public static void saveSnapshot() {
        JSONObject after = snapshot();
        JSONObject before;
        try {
            before = new JSONObject(AppConfig.getInstance().getString("wifi_boost_snapshot_before", "{}"));
        } catch (Exception e) {
            before = new JSONObject();
        }
        JSONObject used = new JSONObject();
        java.util.Iterator<String> keys = after.keys();
        while (keys.hasNext()) {
            String pkg = keys.next();
            long now = after.optLong(pkg);
            if (now < 0 || now > before.optLong(pkg, 0)) {
                try {
                    used.put(pkg, now);
                } catch (Exception ignored) {
                    // a name JSON refuses
                }
            }
        }
        AppConfig.getInstance().putString("wifi_boost_snapshot_used", used.toString());
    }

    /** Whether the app used the network: a growing or uncounted traffic, or any traffic when no snapshot says more. */
    public static boolean usesNetwork(ActivityManager.RunningAppProcessInfo p) {
        String saved = AppConfig.getInstance().getString("wifi_boost_snapshot_used", null);
        if (saved != null) {
            try {
                return new JSONObject(saved).has(p.pkgList != null && p.pkgList.length > 0 ? p.pkgList[0] : p.processName);
            } catch (Exception ignored) {
                // unreadable record: fall back to the lifetime traffic
            }
        }
        long t = traffic(p.uid);
        return t != 0;
    }
}
