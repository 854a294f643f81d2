/*
 * Holds one shared list of weather listeners: views add and remove themselves, and notifyWeather
 * passes each new WeatherBean to every listener registered at that moment. Icon lookup goes
 * straight to WeatherUtils.
 */
package app.core.assistant.weather;

import com.special.connector.weather.bean.WeatherBean;

import base.common.weather.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The assistant's weather icons, and the views told when new weather arrives.
 */
public class WeatherIconManager {
    private static final WeatherIconManager INSTANCE = new WeatherIconManager();
    private final List<Listener> listeners = new ArrayList<>();

    public interface Listener {
        void onWeather(WeatherBean weather);
    }

    public static WeatherIconManager getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void notifyWeather(WeatherBean weather) {
        // Iterates over a copy, so a listener can remove itself inside its callback without
        // breaking the loop.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onWeather(weather);
        }
    }

    public int getIcon(String skycon) {
        return WeatherUtils.getSkyconIcon(skycon);
    }
}
