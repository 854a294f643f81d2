/*
 * Keeps the account-check state in AppConfig strings: the last typed input, and the history as one
 * JSON array of objects with account, time, leakCount and scheduled. Each history change reads the
 * whole array, edits the list and writes it all back. The history methods are synchronized on the
 * class, so calls from detect threads, the timer and the main thread cannot interleave a read and
 * a write. The news list comes from a string-array resource instead.
 */
package app.core.accountdetect.data;

import android.content.Context;

import com.special.accountdetect.R;
import com.special.base.application.BaseApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.accountdetect.model.DetectHistory;
import app.core.common.config.AppConfig;

/**
 * The account check's stored data: the last input, the checked accounts (newest first) and the
 * fraud news the screen lists (a resource).
 */
public class DetectDataStore {
    private static final String KEY_HISTORY = "account_detect_history";
    private static final String KEY_LAST_INPUT = "account_detect_last_input";

    /**
     * Arrays.asList gives a fixed-size list backed by the resource array.
     */
    public static List<String> getFraudNews() {
        return Arrays.asList(BaseApplication.getAppContext().getResources()
                .getStringArray(R.array.accountdetect_fraud_news));
    }

    public static String getLastInput() {
        return AppConfig.getInstance().getString(KEY_LAST_INPUT, "");
    }

    public static void saveLastInput(String input) {
        AppConfig.getInstance().putString(KEY_LAST_INPUT, input);
    }

    /**
     * Parses the stored array in order, newest first. A missing key reads as "[]" and gives an
     * empty list, while any parse failure or missing field returns null.
     */
    public static synchronized List<DetectHistory> getHistory(Context context) {
        List<DetectHistory> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(AppConfig.getInstance().getString(KEY_HISTORY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                DetectHistory h = new DetectHistory(o.getString("account"), o.getLong("time"));
                h.leakCount = o.getInt("leakCount");
                h.scheduled = o.getBoolean("scheduled");
                list.add(h);
            }
        } catch (JSONException e) {
            return null;
        }
        return list;
    }

    /** Puts the account first in the history, keeping its scheduled flag and last count. */
    public static synchronized void addHistory(String account) {
        List<DetectHistory> list = getHistory(null);
        // Removing and re-adding moves an existing entry to the front with its scheduled flag and
        // leak count; for example, history [b, a] plus a becomes [a, b].
        DetectHistory history = remove(list, account);
        if (history == null) {
            // A new entry's leakCount stays at -1 from DetectHistory until a lookup stores a
            // count.
            history = new DetectHistory(account, 0);
        }
        history.time = System.currentTimeMillis();
        list.add(0, history);
        save(list);
    }

    public static synchronized void removeHistory(String account) {
        List<DetectHistory> list = getHistory(null);
        remove(list, account);
        save(list);
    }

    public static synchronized void setScheduled(String account) {
        List<DetectHistory> list = getHistory(null);
        for (DetectHistory h : list) {
            // |= only ever sets the flag, so scheduling one account never clears another's; no
            // method here unsets it.
            h.scheduled |= h.account.equals(account);
        }
        save(list);
    }

    /**
     * Writes the count to every entry with this account. If the account was removed meanwhile, no
     * entry changes, but the list is still saved.
     */
    public static synchronized void setLeakCount(String account, int count) {
        List<DetectHistory> list = getHistory(null);
        for (DetectHistory h : list) {
            if (h.account.equals(account)) {
                h.leakCount = count;
            }
        }
        save(list);
    }

    public static synchronized List<String> getScheduledAccounts() {
        List<String> accounts = new ArrayList<>();
        for (DetectHistory h : getHistory(null)) {
            if (h.scheduled) {
                accounts.add(h.account);
            }
        }
        return accounts;
    }

    /**
     * Removes only the first match and returns it, or returns null when the account is absent.
     */
    private static DetectHistory remove(List<DetectHistory> list, String account) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).account.equals(account)) {
                return list.remove(i);
            }
        }
        return null;
    }

    private static void save(List<DetectHistory> list) {
        JSONArray array = new JSONArray();
        try {
            for (DetectHistory h : list) {
                array.put(new JSONObject().put("account", h.account).put("time", h.time)
                        .put("leakCount", h.leakCount).put("scheduled", h.scheduled));
            }
        } catch (JSONException e) {
            // The JSONException is rethrown unchecked, so nothing is written when building the
            // array fails.
            throw new IllegalStateException(e);
        }
        AppConfig.getInstance().putString(KEY_HISTORY, array.toString());
    }
}
