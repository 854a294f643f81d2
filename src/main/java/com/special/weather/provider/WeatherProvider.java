/*
 * Implements IWeatherProvider as the ARouter route /weather/service. requestWeather builds a
 * query, first from the chosen town's city id and otherwise from the device's last known location.
 * It fetches on a TaskRunner worker through WeatherClient, writes any result to the file cache,
 * and then reports to the callback on TaskRunner's handler. The class has no fields: every read
 * method deserializes weather.dat from the app's files directory again on each call, so that file
 * is its only shared state.
 */
package com.special.weather.provider;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.core.thread.pool.TaskRunner;
import com.special.base.application.BaseApplication;
import com.special.connector.weather.IWeatherProvider;
import com.special.connector.weather.bean.WeatherBean;
import com.special.weather.R;
import com.special.weather.WeatherFragment;
import com.special.weather.bean.CityInfoBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import app.core.weather.city.CityDataManager;
import app.core.weather.location.LocationCityManager;
import app.modules.connector.weather.WeatherCallback;

/**
 * The weather module: fetches the current city's weather from the weather server (base URL in
 * the resource wth_weather_base_url), keeps it in memory and in a file, and shows the weather page.
 */
@Route(path = "/weather/service")
public class WeatherProvider implements IWeatherProvider {
    @Override
    public void init(Context context) {
    }

    @Override
    public void showWeatherFragment(Fragment parent, String tag) {
        // Must run after the parent's view exists, because getView is dereferenced directly; a
        // view without an id gets a generated one so the transaction has a container to target.
        View container = parent.getView();
        if (container.getId() == View.NO_ID) {
            container.setId(View.generateViewId());
        }
        // replace removes any fragment already in that container, so repeated calls leave a single
        // WeatherFragment there.
        parent.getChildFragmentManager().beginTransaction().replace(container.getId(), new WeatherFragment(), tag).commit();
    }

    @Override
    public void requestWeather(final Context context, final WeatherCallback<WeatherBean> callback) {
        // The query is built on the calling thread, before the task is queued.
        final String query = query(context);
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                WeatherBean bean = null;
                // This stays as the reason only when query is null, so the callback hears "no
                // city" instead of a network error.
                String error = "no city";
                try {
                    if (query != null) {
                        // With city id 42, for example, the URL is the base URL followed by
                        // "weather?cityid=42".
                        bean = WeatherClient.fetch(context.getString(R.string.wth_weather_base_url) + "weather?" + query);
                    }
                } catch (Exception e) {
                    error = e.toString();
                }
                final WeatherBean result = bean;
                final String reason = error;
                if (result != null) {
                    // The cache is written on the worker before the callback is posted, so a
                    // getCachedWeather call from onSuccess already sees the new data.
                    updateWeather(result);
                }
                TaskRunner.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback still leaves the fetched result cached.
                        if (callback == null) {
                            return;
                        }
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailed(reason);
                        }
                    }
                });
            }
        });
    }

    /** The chosen town, else the device's last known location, else nothing to ask for. */
    private String query(Context context) {
        // getCityId must not return null; an empty string means no town is chosen.
        String cityId = LocationCityManager.getInstance().getCityId();
        if (cityId.length() > 0) {
            return "cityid=" + cityId;
        }
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only enabled providers are asked, and the first one with any last known fix wins,
            // however old that fix is.
            for (String p : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(p);
                if (l != null) {
                    return "lat=" + l.getLatitude() + "&lon=" + l.getLongitude();
                }
            }
        } catch (SecurityException e) {
            // no location permission: no location city
        }
        // Null means no chosen town, no fix from any provider, or no location permission.
        return null;
    }

    @Override
    public void updateWeather(WeatherBean data) {
        saveWeather(data);
    }

    @Override
    public WeatherBean getWeatherByCity(String city) {
        WeatherBean bean = getCurrentWeather();
        // Only an exact match on the cached bean's city name returns data; any other name gives
        // null.
        return bean != null && bean.getCity() != null && bean.getCity().getCity().equals(city) ? bean : null;
    }

    @Override
    public WeatherBean getCachedWeather() {
        File file = cacheFile();
        if (!file.exists()) {
            return null;
        }
        // A failed read or cast returns null, the same result as when the file is absent.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (WeatherBean) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public WeatherBean getCurrentWeather() {
        return getCachedWeather();
    }

    @Override
    public WeatherBean getData() {
        return getCurrentWeather();
    }

    @Override
    public String getWeatherIcon(int code) {
        // Returns the resource entry name for the given resource id; an unknown id throws
        // Resources.NotFoundException.
        return BaseApplication.getAppContext().getResources().getResourceEntryName(code);
    }

    @Override
    public String getCityName(WeatherBean.CityBean cityBean) {
        return cityBean == null ? "" : cityBean.getCity();
    }

    @Override
    public int getCityCode(String cityName) {
        CityInfoBean info = CityDataManager.readCityInfo();
        if (info != null && cityName != null) {
            // Only a town whose name equals cityName exactly is taken; its city id must be decimal
            // digits or parseInt throws, and -1 means no such town.
            for (CityInfoBean.ProvincesBean.CitysBean.TownsBean town : CityDataManager.search(info, cityName)) {
                if (town.getName().equals(cityName)) {
                    return Integer.parseInt(town.getCityid());
                }
            }
        }
        return -1;
    }

    @Override
    public int getTemperatureByCode(int code) {
        WeatherBean bean = getCurrentWeather();
        // The code is compared as decimal text with the cached city id, so both "no cache" and
        // "another city" give 0, the same as a temperature of 0.
        return bean != null && String.valueOf(code).equals(bean.getCity().getCityid()) ? bean.getTemp() : 0;
    }

    @Override
    public int getTemperatureByCity(String city) {
        WeatherBean bean = getWeatherByCity(city);
        return bean == null ? 0 : bean.getTemp();
    }

    @Override
    public void saveWeather(WeatherBean data) {
        // Overwrites weather.dat; a failure is only printed, and the caller is not told.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(cacheFile()))) {
            out.writeObject(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getWeatherSummary(WeatherBean data) {
        // A bean with city name A, skycon B and temperature 23, for example, gives "A B 23°".
        return data == null ? "" : getCityName(data.getCity()) + " " + data.getSkycon() + " " + data.getTemp() + "°";
    }

    private static File cacheFile() {
        // Resolves to the app-private files directory, which is read and written at the same path
        // every time.
        return new File(BaseApplication.getAppContext().getFilesDir(), "weather.dat");
    }
}
