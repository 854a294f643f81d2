/*
 * Looks up the weather module's provider through ARouter to get the current weather, and turns an
 * AQI number into a label and a rounded, coloured background, both chosen by WeatherUtils.
 */
package app.core.assistant.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.application.BaseApplication;
import com.special.connector.weather.IWeatherProvider;
import com.special.connector.weather.bean.WeatherBean;

import base.common.weather.WeatherUtils;

/**
 * The assistant's view of the weather module: the current weather and the air-quality label.
 */
public class WeatherDataProvider {
    private static final String[] AIR = {"优", "良", "轻度", "中度", "重度", "严重"};

    public static WeatherBean getCurrentWeather() {
        IWeatherProvider provider = ARouter.getInstance().navigation(IWeatherProvider.class);
        // Returns null when no provider is registered.
        return provider == null ? null : provider.getCurrentWeather();
    }

    public static String getAirQualityText(int aqi) {
        // The level from WeatherUtils picks one of the six labels, so it has to lie between 0 and
        // 5.
        return AIR[WeatherUtils.aqiLevel(aqi)];
    }

    public static Drawable getAirQualityBackground(int aqi) {
        GradientDrawable drawable = new GradientDrawable();
        // The corner radius is given in pixels, not dp.
        drawable.setCornerRadius(8f);
        drawable.setColor(BaseApplication.getAppContext().getResources().getColor(WeatherUtils.getAqiColorRes(aqi)));
        return drawable;
    }
}
