/*
 * Loads a bundled JSON asset once in the constructor, then fills one of three greeting lists
 * (morning, noon, night) each time the matching parse method is called, and hands the lists out
 * through Data by day period. Check isReady before any parse call, because parsing reads the root
 * object that a failed load leaves null.
 */
package app.core.assistant.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.core.assistant.model.AssistantItem;
import app.core.assistant.model.GreetingInfo;

/**
 * Reads the greetings that ship with the app (assets/assistant_greetings.json): one list for the
 * morning, the noon and the night.
 */
public class AssistantJsonParser {
    private JSONObject root;
    private final Data data = new Data();

    public AssistantJsonParser(Context context) {
        try (InputStream in = context.getAssets().open("assistant_greetings.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies the stream in 4096-byte chunks until read reports the end, then decodes the
            // whole buffer at once as UTF-8.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            root = new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            root = null;
        }
    }

    public boolean isReady() {
        return root != null;
    }

    public void parseMorning() {
        parse("morning", data.morning);
    }

    public void parseNoon() {
        parse("noon", data.noon);
    }

    public void parseNight() {
        parse("night", data.night);
    }

    /**
     * Appends to the list, so calling a parse method twice duplicates its entries; a missing key
     * adds nothing, and a missing main or sub field gives an empty string.
     */
    private void parse(String key, List<GreetingInfo> into) {
        JSONArray array = root.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            into.add(new GreetingInfo(o.optString("main"), o.optString("sub")));
        }
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        final List<GreetingInfo> morning = new ArrayList<>();
        final List<GreetingInfo> noon = new ArrayList<>();
        final List<GreetingInfo> night = new ArrayList<>();

        /** The greetings for a day period: 1 morning, 3 and 5 noon, 2 and 4 night. */
        public List<GreetingInfo> getItemsForType(int type) {
            // Any type other than 1, 3 or 5 falls through to the night list, for example 2, 4 or
            // an unknown 0.
            if (type == 1) {
                return morning;
            }
            return type == 3 || type == 5 ? noon : night;
        }

        public List<AssistantItem> getMorningItems() {
            // Returns a new list, so changes to it don't reach the stored morning greetings.
            return new ArrayList<AssistantItem>(morning);
        }
    }
}
