package base.common.weather.header;

import android.view.View;

import com.special.weather.alarm.WeatherAlarmActivity;
import com.special.weather.item.WeatherHeaderItem;

/**
 * A tap on the header's alarm row opens the alarm list of the shown weather.
 */
public class AlarmClickListener implements View.OnClickListener {
    private final WeatherHeaderItem item;

    public AlarmClickListener(WeatherHeaderItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        WeatherAlarmActivity.start(WeatherHeaderItem.getItemContext(item), WeatherHeaderItem.getWeatherBean(item));
    }
}
