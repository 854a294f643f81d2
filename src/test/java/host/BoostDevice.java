package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Debug;

import com.ex.boost.process.util.DeviceMemoryInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The device's memory and temperature for the boost and the CPU cooler: the total and available
 * memory, each running app's memory (PSS, 64 MB unless given) and the kernel's thermal zones (in
 * their own folder, empty unless given; the battery's temperature is read then). Options:
 * -Dmemory=totalMB:availMB (4096:1536), -Dpss=pkg:MB,... -Dthermal=type:milliC,...
 */
@Implements(ActivityManager.class)
public class BoostDevice extends ShadowActivityManager {
    private static final Map<String, Integer> PSS_KB = new HashMap<>();
    public static final int DEFAULT_PSS_MB = 64;

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            for (ActivityManager.RunningAppProcessInfo p : getRunningAppProcesses()) {
                if (p.pid == pids[i]) {
                    Integer kb = PSS_KB.get(p.processName);
                    infos[i].otherPss = kb != null ? kb : DEFAULT_PSS_MB * 1024;
                }
            }
        }
        return infos;
    }

    /** A running app's memory. */
    public static void pss(String packageName, int mb) {
        PSS_KB.put(packageName, mb * 1024);
    }

    public static void memory(Application app, long totalMb, long availMb) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = totalMb << 20;
        info.availMem = availMb << 20;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    /** The thermal zones, in order: each type with its temperature in millidegrees C. */
    public static void thermal(Application app, String... zones) throws IOException {
        File dir = new File(app.getCacheDir(), "thermal");
        for (int i = 0; i < zones.length; i++) {
            String[] z = zones[i].split(":");
            File zone = new File(dir, "thermal_zone" + i);
            zone.mkdirs();
            try (FileWriter type = new FileWriter(new File(zone, "type")); FileWriter temp = new FileWriter(new File(zone, "temp"))) {
                type.write(z[0] + "\n");
                temp.write(z[1] + "\n");
            }
        }
        dir.mkdirs();
        DeviceMemoryInfo.thermalDir = dir;
    }

    public static void applyOptions(Application app) throws IOException {
        PSS_KB.clear();
        String[] memory = System.getProperty("memory", "4096:1536").split(":");
        memory(app, Long.parseLong(memory[0]), Long.parseLong(memory[1]));
        for (String spec : System.getProperty("pss", "").split(",")) {
            if (!spec.isEmpty()) {
                pss(spec.split(":")[0], Integer.parseInt(spec.split(":")[1]));
            }
        }
        String thermal = System.getProperty("thermal", "");
        thermal(app, thermal.isEmpty() ? new String[0] : thermal.split(","));
    }
}
