/*
 * Looks up one account's breaches. On a TaskRunner task, detect fetches "breachedaccount/" plus
 * the URL-encoded account and parses the JSON array into a PwnParentModel. It then restores the
 * saved password-change times from PwnRecordStore and, when asked, drops known breaches. The
 * resulting count goes into the history before the callback is posted through TaskRunner's
 * handler, and any exception in these steps becomes onError instead.
 */
package app.core.accountdetect.data;

import android.content.Context;
import android.util.Log;

import com.core.thread.pool.TaskRunner;
import com.special.accountdetect.R;
import com.special.accountdetect.util.PwnModel;
import com.special.accountdetect.util.PwnParentModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import app.core.accountdetect.config.ScheduleSettings;

/**
 * Asks the breach-lookup server (accountdetect_breach_base_url) which breaches hold an account, on
 * a background thread, and hands the breaches to the callback on the main thread. scheduled: a run
 * of the scheduled checks, which records its time; skipKnown: breaches the user marked known are
 * left out.
 */
public class PwnDetector {
    public interface Callback {
        void onResult(PwnParentModel model);

        void onError();
    }

    public void detect(Context context, final String account, final boolean scheduled,
                       final boolean skipKnown, final Callback callback) {
        final Context app = context.getApplicationContext();
        // The URL is resolved on the calling thread; the task uses only the captured strings and
        // the application context.
        final String baseUrl = app.getString(R.string.accountdetect_breach_base_url);
        TaskRunner.run(new Runnable() {
            @Override
            public void run() {
                PwnParentModel model = null;
                try {
                    model = parse(account, fetch(baseUrl + "breachedaccount/" + URLEncoder.encode(account, "UTF-8")));
                    PwnRecordStore.getInstance(app).restore(model);
                    Iterator<PwnModel> it = model.pwnModels.iterator();
                    // skipKnown is tested on each step, so when it is false the loop ends at once
                    // and every breach is kept; removal goes through the iterator to avoid a
                    // concurrent-modification error.
                    while (skipKnown && it.hasNext()) {
                        if (it.next().isKnown()) {
                            it.remove();
                        }
                    }
                    // The count is taken after filtering; for example, 3 breaches with 1 known
                    // store 2 when skipKnown is set.
                    DetectDataStore.setLeakCount(account, model.pwnModels.size());
                    if (scheduled) {
                        // Only scheduled runs that got an answer update the time; failures leave
                        // it as it was.
                        ScheduleSettings.getInstance().setLastUpdateTime(System.currentTimeMillis());
                    }
                } catch (Exception e) {
                    Log.w("PwnDetector", "lookup failed: " + e);
                    model = null;
                }
                final PwnParentModel result = model;
                TaskRunner.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            callback.onError();
                        } else {
                            callback.onResult(result);
                        }
                    }
                });
            }
        });
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        // A 404 opens no stream and reads as an empty array, meaning no breaches. getInputStream
        // throws on other error codes, and detect turns that into onError.
        try (InputStream in = conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND ? null : conn.getInputStream()) {
            if (in == null) {
                return "[]";
            }
            // Any other status that still yields a stream, such as a non-200 success, is rejected.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + conn.getResponseCode());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // disconnect runs after the stream closes, on success, on the 404 path and on failure.
            conn.disconnect();
        }
    }

    private static PwnParentModel parse(String account, String body) throws Exception {
        PwnParentModel parent = new PwnParentModel(account);
        JSONArray array = new JSONArray(body);
        // Dates are parsed as yyyy-MM-dd with the US locale, in the device's default time zone.
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            PwnModel model = new PwnModel();
            model.name = o.getString("Name");
            // Title falls back to Name, and Domain and BreachDate default to empty strings, while
            // a missing Name or AddedDate throws and fails the whole lookup.
            model.title = o.optString("Title", model.name);
            model.domain = o.optString("Domain");
            model.breachDate = o.optString("BreachDate");
            // parse reads only the leading date part, so any time after the date in AddedDate is
            // ignored.
            model.addedTime = date.parse(o.getString("AddedDate")).getTime();
            model.dataClasses = new ArrayList<>();
            JSONArray classes = o.optJSONArray("DataClasses");
            // A missing DataClasses array leaves the list empty.
            for (int j = 0; classes != null && j < classes.length(); j++) {
                model.dataClasses.add(classes.getString(j));
            }
            parent.pwnModels.add(model);
        }
        return parent;
    }
}
