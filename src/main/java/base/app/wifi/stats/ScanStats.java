package base.app.wifi.stats;

import app.core.common.config.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The speed test's record ("time", "speed" in bytes/s), saved by the speed test, read by the landing page. */
public class ScanStats {
    private static final ScanStats INSTANCE = new ScanStats();
    public int state;

    public static ScanStats getInstance() {
        return INSTANCE;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void saveRecord(JSONObject record) {
        AppConfig.getInstance().putString("wifi_speed_record", record.toString());
        AppConfig.getInstance().putString("wifi_speed_records", getRecords().put(record).toString());
    }

    public JSONObject getLastRecord() {
        String s = AppConfig.getInstance().getString("wifi_speed_record", "");
        try {
            return s.isEmpty() ? null : new JSONObject(s);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Every saved record, oldest first (the history page lists them). */
    public JSONArray getRecords() {
        try {
            return new JSONArray(AppConfig.getInstance().getString("wifi_speed_records", "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public int getRecordCount() {
        return getRecords().length();
    }

    /** Records are written as they are saved; this only logs how many there are. */
    public void flush() {
        android.util.Log.i("ScanStats", "speed records: " + getRecordCount());
    }
}
