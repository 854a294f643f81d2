/*
 * Connects WeatherIconManager's callback to the weather card: once this listener is registered,
 * each new WeatherBean goes to WeatherView.updateWeather together with the held view.
 */
package app.core.assistant.widget;

import com.special.assistant.widget.WeatherView;
import com.special.connector.weather.bean.WeatherBean;

import app.core.assistant.weather.WeatherIconManager;

/**
 * New weather for the weather card.
 */
public class WeatherRefreshListener implements WeatherIconManager.Listener {
    private final WeatherView view;

    public WeatherRefreshListener(WeatherView view) {
        this.view = view;
    }

    @Override
    public void onWeather(WeatherBean weather) {
        WeatherView.updateWeather(view, weather);
    }
}
