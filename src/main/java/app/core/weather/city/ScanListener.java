package app.core.weather.city;

import android.view.View;

import com.special.weather.city.WeatherCityActivity;

/**
 * The city screen's title bar: goes back one page.
 */
public class ScanListener implements View.OnClickListener {
    private final WeatherCityActivity activity;

    public ScanListener(WeatherCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WeatherCityActivity.goBack(activity);
    }
}
