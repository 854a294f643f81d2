/*
 * Single shared instance that reads and writes the WiFi pages' values through AppConfig: the
 * process id, the last boost record kept as a JSON string, and two boolean flags that default to
 * false.
 */
package app.main.wifi.data;

import app.core.common.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/** The WiFi pages' stored state: the last boost record and the landing page's hint flags. */
public class WifiSpeedDataManager {
    private static final WifiSpeedDataManager INSTANCE = new WifiSpeedDataManager();

    public static WifiSpeedDataManager getInstance() {
        return INSTANCE;
    }

    public void recordProcessId(int pid) {
        AppConfig.getInstance().putInt("wifi_portal_pid", pid);
    }

    /** The last boost: "time", "count" (apps stopped), "improve_percent"; null when none. */
    public JSONObject getBoostRecord() {
        // An empty default stands for no record saved yet.
        String s = AppConfig.getInstance().getString("wifi_boost_record", "");
        try {
            return s.isEmpty() ? null : new JSONObject(s);
        } catch (JSONException e) {
            // Unparseable stored text also reads as no record.
            return null;
        }
    }

    public void saveBoostRecord(long time, int count, int improvePercent) {
        try {
            // Each save replaces the whole record; e.g. time 1000, count 3 and 20 percent store
            // one JSON object with those three keys.
            JSONObject json = new JSONObject().put("time", time).put("count", count).put("improve_percent", improvePercent);
            AppConfig.getInstance().putString("wifi_boost_record", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * False until setPublicWifiShown(true) has stored the flag.
     */
    public boolean isPublicWifiShown() {
        return AppConfig.getInstance().getBoolean("wifi_public_shown", false);
    }

    public void setPublicWifiShown(boolean shown) {
        AppConfig.getInstance().putBoolean("wifi_public_shown", shown);
    }

    public boolean isBadSignalShown() {
        return AppConfig.getInstance().getBoolean("wifi_bad_signal_shown", false);
    }

    public void setBadSignalShown(boolean shown) {
        AppConfig.getInstance().putBoolean("wifi_bad_signal_shown", shown);
    }
}
