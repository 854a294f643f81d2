package com.ex.boost.process.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.ex.boost.aidl.PhoneMemoryInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;

import app.core.common.config.AppConfig;
import app.modules.connector.boost.MemoryInfo;

/**
 * The phone's memory and CPU temperature as the boost provider reads them from the device: memory
 * from ActivityManager, the CPU temperature from the kernel's thermal zones, else the battery's.
 */
public class DeviceMemoryInfo implements MemoryInfo {
    /** The kernel's thermal zones: thermal_zoneN/type and thermal_zoneN/temp. */
    public static File thermalDir = new File("/sys/class/thermal");
    /** How long after the CPU cooler's clean its cooled temperature is shown. */
    public static final long COOLED_MS = 5 * 60 * 1000L;

    private final Context context;

    public DeviceMemoryInfo(Context context) {
        this.context = context;
    }

    public PhoneMemoryInfo getPhoneMemory() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        PhoneMemoryInfo memory = new PhoneMemoryInfo(info.availMem, info.totalMem);
        memory.hasData = info.totalMem > 0;
        return memory;
    }

    /**
     * The temperature read and the one shown, whole and half degrees C; within five minutes of the
     * CPU cooler's clean the cooled one is shown if it is lower. cpu: the CPU's zones first, else
     * the battery only. Null when there is no reading.
     */
    @Override
    public float[] getCpuTemperatures(boolean cpu) {
        float read = cpu ? readThermalZones() : 0;
        if (read <= 0) {
            read = readBattery();
        }
        if (read <= 0) {
            return null;
        }
        float shown = read;
        AppConfig config = AppConfig.getInstance();
        int cooled = config.getCooledTemperature();
        if (cooled > 0 && cooled < read
                && Math.abs(System.currentTimeMillis() - config.getLastCleanTime()) <= COOLED_MS) {
            shown = cooled;
        }
        return new float[] {read, shown};
    }

    /** The first zone whose type names the CPU, else the first zone with a reading; 0 for none. */
    public static float readThermalZones() {
        File[] zones = thermalDir.listFiles();
        if (zones == null) {
            return 0;
        }
        Arrays.sort(zones);
        float first = 0;
        for (File zone : zones) {
            if (!zone.getName().startsWith("thermal_zone")) {
                continue;
            }
            float temp = toDegrees(readLine(new File(zone, "temp")));
            if (temp <= 0) {
                continue;
            }
            String type = readLine(new File(zone, "type"));
            if (type != null && type.toLowerCase().contains("cpu")) {
                return temp;
            }
            if (first == 0) {
                first = temp;
            }
        }
        return first;
    }

    /** The kernel gives millidegrees, some devices whole degrees. */
    public static float toDegrees(String value) {
        try {
            float raw = Float.parseFloat(value.trim());
            return raw >= 1000 ? raw / 1000F : raw;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String readLine(File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            return reader.readLine();
        } catch (IOException e) {
            return null;
        }
    }

    /** The last battery broadcast's temperature (tenths of a degree), 0 for none. */
    public float readBattery() {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0;
        }
        return battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10F;
    }
}
