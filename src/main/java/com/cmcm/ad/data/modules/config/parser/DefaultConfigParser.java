/*
 * Parses a config string as JSON keyed by position id and reads int values from a position's
 * object.
 */
package com.cmcm.ad.data.modules.config.parser;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads values of a position's default config string (see PosCfgBuilder). */
public class DefaultConfigParser {
    private JSONObject root;

    public DefaultConfigParser(String cfg) {
        try {
            root = new JSONObject(cfg);
        } catch (JSONException | NullPointerException e) {
            root = new JSONObject();
        }
    }

    public int getIntValue(String posId, String key, int def) {
        // A missing position answers def. optInt also answers def for a missing key or a value
        // that is not a number.
        JSONObject pos = root.optJSONObject(posId);
        return pos == null ? def : pos.optInt(key, def);
    }
}
