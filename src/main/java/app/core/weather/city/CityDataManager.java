/*
 * Reads the city tree shipped as a JSON asset and keeps the user's chosen towns as one JSON array
 * string in app config. loadCityInfo parses on a worker through TaskRunner and posts the result to
 * the runner's handler; search walks the parsed tree. saveSelectedTown and getSavedTowns read and
 * rewrite that single stored string.
 */
package app.core.weather.city;

import com.core.thread.pool.TaskRunner;
import com.special.base.application.BaseApplication;
import com.special.connector.weather.bean.WeatherBean;
import com.special.weather.bean.CityInfoBean;
import com.special.weather.bean.CityInfoBean.ProvincesBean.CitysBean.TownsBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.core.common.config.AppConfig;

/**
 * The city list that ships with the app (assets/wth_city.json) and the towns the user chose.
 */
public class CityDataManager {
    /**
     * Config key for the saved towns, stored as a JSON array of objects with cityid and name.
     */
    private static final String KEY_TOWNS = "wth_saved_towns";

    /** Reads the city list on a background thread and hands it to the callback on the main thread. */
    public static void loadCityInfo(final CityInfoCallback callback) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                final CityInfoBean info = readCityInfo();
                // The callback runs through the handler, not on the worker that parsed; a null
                // info from a failed read is passed on as is.
                TaskRunner.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(info);
                    }
                });
            }
        });
    }

    /**
     * Parses the whole asset at once. Every get call throws on a missing or mistyped key, so any
     * such key, or a missing file, makes the method return null.
     */
    public static CityInfoBean readCityInfo() {
        try (InputStream in = BaseApplication.getAppContext().getAssets().open("wth_city.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop; each chunk is
            // appended whole.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // Decoded only after all bytes are in, so a multi-byte character split across two
            // reads still decodes correctly.
            JSONObject root = new JSONObject(out.toString("UTF-8"));
            CityInfoBean info = new CityInfoBean();
            info.hot = towns(root.getJSONArray("hot"));
            info.provinces = new ArrayList<>();
            JSONArray provinces = root.getJSONArray("provinces");
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject p = provinces.getJSONObject(i);
                CityInfoBean.ProvincesBean province = new CityInfoBean.ProvincesBean();
                province.name = p.getString("name");
                province.citys = new ArrayList<>();
                JSONArray citys = p.getJSONArray("citys");
                for (int j = 0; j < citys.length(); j++) {
                    CityInfoBean.ProvincesBean.CitysBean city = new CityInfoBean.ProvincesBean.CitysBean();
                    city.name = citys.getJSONObject(j).getString("name");
                    city.towns = towns(citys.getJSONObject(j).getJSONArray("towns"));
                    province.citys.add(city);
                }
                info.provinces.add(province);
            }
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            // Null stands for any failure; callers must check for it.
            return null;
        }
    }

    /**
     * Turns each object into a TownsBean, keeping the order; an empty array gives an empty list.
     */
    private static List<TownsBean> towns(JSONArray array) throws JSONException {
        List<TownsBean> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            TownsBean town = new TownsBean();
            town.cityid = array.getJSONObject(i).getString("cityid");
            town.name = array.getJSONObject(i).getString("name");
            list.add(town);
        }
        return list;
    }

    /** Every town of the tree whose name contains the text. */
    public static List<TownsBean> search(CityInfoBean info, String text) {
        List<TownsBean> found = new ArrayList<>();
        for (CityInfoBean.ProvincesBean p : info.getProvinces()) {
            for (CityInfoBean.ProvincesBean.CitysBean c : p.getCitys()) {
                for (TownsBean t : c.getTowns()) {
                    // Case-sensitive substring match over the province tree only; the hot list is
                    // not searched, and info must not be null.
                    if (t.getName().contains(text)) {
                        found.add(t);
                    }
                }
            }
        }
        return found;
    }

    /** Adds the chosen town to the user's cities (once each, the newest first). */
    public static void saveSelectedTown(TownsBean town, WeatherBean weatherBean) {
        // The chosen town goes first, then the old entries in their order, minus any with the same
        // cityid, so choosing a town again moves it to the front. E.g. saved [B, A], choose A,
        // result [A, B].
        List<TownsBean> saved = getSavedTowns();
        JSONArray array = new JSONArray();
        try {
            array.put(new JSONObject().put("cityid", town.getCityid()).put("name", town.getName()));
            for (TownsBean t : saved) {
                if (!t.getCityid().equals(town.getCityid())) {
                    array.put(new JSONObject().put("cityid", t.getCityid()).put("name", t.getName()));
                }
            }
        } catch (JSONException e) {
            // On a JSON error nothing is written and the old list stays.
            return;
        }
        // The whole list is rewritten each time.
        AppConfig.getInstance().putString(KEY_TOWNS, array.toString());
    }

    public static List<TownsBean> getSavedTowns() {
        try {
            // A missing key reads as "[]" and gives an empty list.
            return towns(new JSONArray(AppConfig.getInstance().getString(KEY_TOWNS, "[]")));
        } catch (JSONException e) {
            // A corrupt string, or an entry lacking cityid or name, also gives an empty list.
            return new ArrayList<>();
        }
    }
}
