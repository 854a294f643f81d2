/*
 * Collects a position's settings into a JSON object through chained setters, each of which writes
 * one or two fields and returns the builder. build wraps that object under the position id and
 * serializes it. Setting a key twice keeps the last value. build can be called more than once
 * because it does not clear the fields.
 */
package com.alterel.pluginscommonlib.ad.cfg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a position's default config string: a JSON object with the position id as its only key
 * and the values set as its fields (read back by DefaultConfigParser).
 */
public class PosCfgBuilder {
    private final String posId;
    private final JSONObject values = new JSONObject();

    public PosCfgBuilder(String posId) {
        this.posId = posId;
    }

    private PosCfgBuilder put(String key, Object value) {
        try {
            // Rethrows JSONException as an unchecked exception so the setters can chain without
            // throws clauses.
            values.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public PosCfgBuilder setAdType(int adType) {
        return put("adType", adType);
    }

    public PosCfgBuilder setEnabled(boolean enabled) {
        return put("enabled", enabled);
    }

    public PosCfgBuilder setLoadMode(int mode) {
        return put("loadMode", mode);
    }

    public PosCfgBuilder setPreload(boolean preload) {
        return put("preload", preload);
    }

    public PosCfgBuilder setPriority(int priority) {
        return put("priority", priority);
    }

    /**
     * Writes two fields, rangeStart and rangeEnd, with no check that start is at most end.
     */
    public PosCfgBuilder setRange(int start, int end) {
        return put("rangeStart", start).put("rangeEnd", end);
    }

    public PosCfgBuilder setRequestCount(int count) {
        return put("requestCount", count);
    }

    public PosCfgBuilder setShowMode(int mode) {
        return put("showMode", mode);
    }

    public PosCfgBuilder setUseCache(boolean useCache) {
        return put("useCache", useCache);
    }

    public String build() {
        JSONObject root = new JSONObject();
        try {
            // A null posId makes put throw, which build reports as IllegalArgumentException.
            // Example: new PosCfgBuilder("101").setAdType(21).build() gives {"101":{"adType":21}}.
            root.put(posId, values);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return root.toString();
    }
}
