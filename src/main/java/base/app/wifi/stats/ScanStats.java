package base.app.wifi.stats;

import app.core.common.config.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The speed test's stored record ("time", "speed" in bytes/s), read by the landing page, and the
 * history of finished tests that the history page lists.
 */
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
    }

    /** A finished test, appended to the history. */
    public void addHistory(long speed) {
        try {
            JSONObject record = new JSONObject().put("time", System.currentTimeMillis()).put("speed", speed);
            AppConfig.getInstance().putString("wifi_speed_records", getRecords().put(record).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject getLastRecord() {
        String s = AppConfig.getInstance().getString("wifi_speed_record", "");
        try {
            return s.isEmpty() ? null : new JSONObject(s);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Every finished test, oldest first (the history page lists them). */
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
