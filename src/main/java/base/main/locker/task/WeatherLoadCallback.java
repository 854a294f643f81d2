package base.main.locker.task;

import com.special.connector.weather.bean.WeatherBean;
import com.special.locker.ui.CtwzActivity;

import app.modules.connector.weather.WeatherCallback;

/** Fresh weather replaces the cached one on the lock page; a failure leaves the cached one. */
public class WeatherLoadCallback implements WeatherCallback<WeatherBean> {
    private final CtwzActivity activity;
    private final boolean showCard;

    public WeatherLoadCallback(CtwzActivity activity, boolean showCard) {
        this.activity = activity;
        this.showCard = showCard;
    }

    @Override
    public void onSuccess(WeatherBean data) {
        if (!activity.isFinishing()) {
            CtwzActivity.displayWeather(activity, data, showCard);
        }
    }

    @Override
    public void onFailed(String reason) {
    }
}
