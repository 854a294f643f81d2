package app.core.weather.location;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.application.BaseApplication;
import com.special.connector.weather.IWeatherProvider;

import app.core.common.config.AppConfig;

/**
 * The current weather city: the id of a chosen town, or "" to follow the device's location.
 * Changing it fetches that city's weather.
 */
public class LocationCityManager {
    private static final LocationCityManager INSTANCE = new LocationCityManager();
    private static final String KEY_CITY = "wth_current_city";

    public static LocationCityManager getInstance() {
        return INSTANCE;
    }

    public String getCityId() {
        return AppConfig.getInstance().getString(KEY_CITY, "");
    }

    public void changeCity(String cityId) {
        AppConfig.getInstance().putString(KEY_CITY, cityId == null ? "" : cityId);
        IWeatherProvider provider = ARouter.getInstance().navigation(IWeatherProvider.class);
        if (provider != null) {
            provider.requestWeather(BaseApplication.getAppContext(), null);
        }
    }
}
