/*
 * Declares an ICommon provider for WeatherBean data. It can show a weather fragment under a parent
 * with a tag, and fetch weather asynchronously through a WeatherCallback. It can save, update and
 * return cached, current or per-city data, and map codes and city names to icons, temperatures and
 * city codes. It can also turn a WeatherBean into a summary string.
 */
package com.special.connector.weather;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.special.connector.ICommon;
import com.special.connector.weather.bean.WeatherBean;

import app.modules.connector.weather.WeatherCallback;

public interface IWeatherProvider extends ICommon {

    void showWeatherFragment(Fragment parent, String tag);

    void requestWeather(Context context, WeatherCallback<WeatherBean> callback);

    void updateWeather(WeatherBean data);

    WeatherBean getWeatherByCity(String city)
;

    WeatherBean getCachedWeather();

    WeatherBean getCurrentWeather();

    WeatherBean getData();

    String getWeatherIcon(int code);

    String getCityName(WeatherBean.CityBean cityBean);

    int getCityCode(String cityName);

    int getTemperatureByCode(int code);

    int getTemperatureByCity(String city);

    void saveWeather(WeatherBean data);

    String getWeatherSummary(WeatherBean data);
}
