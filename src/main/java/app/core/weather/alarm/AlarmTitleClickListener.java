/*
 * Click handler that closes the alarm activity it was built with, so the user goes back to the
 * screen beneath.
 */
package app.core.weather.alarm;

import android.view.View;

import com.special.weather.alarm.WeatherAlarmActivity;

/**
 * The alarm list's title bar: goes back.
 */
public class AlarmTitleClickListener implements View.OnClickListener {
    private final WeatherAlarmActivity activity;

    public AlarmTitleClickListener(WeatherAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
