/*
 * Keeps the assistant's memory in the shared app settings through AppConfig, one key per value,
 * plus a single JSON object that maps each seen WiFi network name to a time. Callers read that
 * map, change it and save it back whole; nothing here merges or expires entries.
 */
package app.core.assistant.config;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import app.core.common.config.AppConfig;

/**
 * What the assistant remembers: when it last checked and closed, how often it checks, the WiFi
 * networks it saw and when.
 */
public class AssistantPrefs {
    private static final AssistantPrefs INSTANCE = new AssistantPrefs();

    public static AssistantPrefs getInstance() {
        return INSTANCE;
    }

    public void setCloseTime(long time) {
        AppConfig.getInstance().putLong("assistant_close_time", time);
    }

    public long getLastCheckTime() {
        return AppConfig.getInstance().getLong("assistant_last_check", 0L);
    }

    public void setLastCheckTime(long time) {
        AppConfig.getInstance().putLong("assistant_last_check", time);
    }

    /** Hours between two checks. */
    public int getCheckInterval() {
        // Defaults to 3 hours when no interval was ever saved.
        return AppConfig.getInstance().getInt("assistant_check_interval", 3);
    }

    public void setCheckInterval(int hours) {
        AppConfig.getInstance().putInt("assistant_check_interval", hours);
    }

    public HashMap<String, Long> getWifiTimeMap() {
        HashMap<String, Long> map = new HashMap<>();
        try {
            // A stored value of {"Home":1200} yields a map with one entry, Home to 1200; with
            // nothing stored, the "{}" default gives an empty map.
            JSONObject o = new JSONObject(AppConfig.getInstance().getString("assistant_wifi_times", "{}"));
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, o.getLong(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    public void saveWifiTimeMap(HashMap<String, Long> map) {
        // Overwrites the stored object, so any entry missing from the map is dropped.
        AppConfig.getInstance().putString("assistant_wifi_times", new JSONObject(map).toString());
    }
}
