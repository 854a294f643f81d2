package app.core.weather.city;

import com.special.weather.bean.CityInfoBean;
import com.special.weather.city.WeatherCityActivity;

/**
 * Hands the loaded city list to the city screen and to its hot-city page.
 */
public class CityInfoCallback {
    private final WeatherCityActivity activity;

    public CityInfoCallback(WeatherCityActivity activity) {
        this.activity = activity;
    }

    public void onLoaded(CityInfoBean info) {
        if (info == null || activity.isFinishing()) {
            return;
        }
        WeatherCityActivity.setCityInfo(activity, info);
        if (WeatherCityActivity.getHotCityFragment(activity) != null) {
            WeatherCityActivity.getHotCityFragment(activity).bind();
        }
    }
}
