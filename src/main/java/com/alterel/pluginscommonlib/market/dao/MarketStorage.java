/*
 * One shared instance writes longs to the private ad_market preferences file. It reopens the file
 * from the application context on each call and saves asynchronously with apply.
 */
package com.alterel.pluginscommonlib.market.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.special.base.application.BaseApplication;

/** Stored times of the ad loaders (last update of a position's ads), in SharedPreferences. */
public class MarketStorage {
    private static final MarketStorage INSTANCE = new MarketStorage();

    public static MarketStorage getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return BaseApplication.getAppContext().getSharedPreferences("ad_market", Context.MODE_PRIVATE);
    }

    public void putLong(String key, long value) {
        // String.valueOf turns a null key into the text null instead of passing null to the
        // editor.
        prefs().edit().putLong(String.valueOf(key), value).apply();
    }

    public void setLastUpdateTime(String posId, long time) {
        // For example, position 101 is stored under last_update_101.
        putLong("last_update_" + posId, time);
    }
}
