/*
 * Connects WeatherIconManager's callback to the information bar: once this listener is registered,
 * each new WeatherBean is passed with the held bar to InformationSettingBar.updateWeather.
 */
package app.core.assistant.widget;

import com.special.assistant.widget.InformationSettingBar;
import com.special.connector.weather.bean.WeatherBean;

import app.core.assistant.weather.WeatherIconManager;

/**
 * New weather for the information bar.
 */
public class WeatherUpdateListener implements WeatherIconManager.Listener {
    private final InformationSettingBar bar;

    public WeatherUpdateListener(InformationSettingBar bar) {
        this.bar = bar;
    }

    @Override
    public void onWeather(WeatherBean weather) {
        InformationSettingBar.updateWeather(bar, weather);
    }
}
