package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.net.DhcpInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;

import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The device's state for a run: installed apps (each with an APK file), which of them run, the
 * WiFi connection (its addresses are loopback, so nothing leaves this machine) and the battery.
 */
public class Device {
    private final Application app;
    private final List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();

    public Device(Application app) {
        this.app = app;
    }

    /** Installs a third-party app (or a system app) with a small APK file and its sizes. */
    public PackageInfo installApp(String packageName, String label, boolean system, boolean running) throws Exception {
        File apk = new File(app.getCacheDir(), "apks/" + packageName + ".apk");
        apk.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(packageName.getBytes("UTF-8"));
            zip.closeEntry();
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        info.applicationInfo.publicSourceDir = apk.getAbsolutePath();
        info.applicationInfo.uid = 10100 + processes.size() + 1;
        info.applicationInfo.flags = (system ? ApplicationInfo.FLAG_SYSTEM : 0) | ApplicationInfo.FLAG_INSTALLED;
        info.applicationInfo.enabled = true;
        PackageStats stats = new PackageStats(packageName);
        stats.codeSize = apk.length();
        stats.dataSize = 4L << 20;
        stats.cacheSize = 2L << 20;
        shadowOf(app.getPackageManager()).addPackage(info, stats);
        if (running) {
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                    packageName, 2000 + processes.size(), new String[] {packageName});
            process.uid = info.applicationInfo.uid;
            process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
            processes.add(process);
            ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
            shadowOf(am).setProcesses(processes);
        }
        return info;
    }

    /** Connects WiFi to the given network; the device's and the gateway's addresses are loopback. */
    public void connectWifi(String ssid, int linkSpeedMbps) throws Exception {
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadow = shadowOf(info);
        shadow.setSSID("\"" + ssid + "\"");
        shadow.setBSSID("02:00:00:00:00:01");
        shadow.setMacAddress("02:00:00:00:00:02");
        shadow.setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadow.setSupplicantState(SupplicantState.COMPLETED);
        shadow.setRssi(-50);
        shadow.setLinkSpeed(linkSpeedMbps);
        shadow.setFrequency(2437);
        shadow.setNetworkId(1);
        shadowOf(wm).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        int loopback = 0x0100007f;
        dhcp.ipAddress = loopback;
        dhcp.gateway = loopback;
        dhcp.dns1 = loopback;
        dhcp.netmask = 0x00ffffff;
        shadowOf(wm).setDhcpInfo(dhcp);
    }

    /** Sends the sticky battery broadcast: level 0-100, plugged or not, temperature in 0.1 C. */
    public void battery(int level, boolean plugged, int temperatureTenths) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged ? BatteryManager.BATTERY_PLUGGED_AC : 0)
                .putExtra(BatteryManager.EXTRA_STATUS, plugged ? BatteryManager.BATTERY_STATUS_CHARGING
                        : BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperatureTenths);
        app.sendStickyBroadcast(intent);
    }

    /**
     * Sets the device from the start command's options: -Dapps=pkg:Label[:system][:running],...
     * -Dwifi=SSID[:Mbps] -Dbattery=level[:plugged[:tempTenths]].
     */
    public void applyOptions() throws Exception {
        for (String spec : System.getProperty("apps", "").split(",")) {
            if (spec.isEmpty()) {
                continue;
            }
            String[] p = spec.split(":");
            List<String> flags = java.util.Arrays.asList(p);
            installApp(p[0], p.length > 1 ? p[1] : p[0], flags.contains("system"), flags.contains("running"));
        }
        String wifi = System.getProperty("wifi", "");
        if (!wifi.isEmpty()) {
            String[] p = wifi.split(":");
            connectWifi(p[0], p.length > 1 ? Integer.parseInt(p[1]) : 72);
        }
        String battery = System.getProperty("battery", "");
        if (!battery.isEmpty()) {
            String[] p = battery.split(":");
            battery(Integer.parseInt(p[0]), p.length > 1 && Boolean.parseBoolean(p[1]),
                    p.length > 2 ? Integer.parseInt(p[2]) : 300);
        }
    }
}
