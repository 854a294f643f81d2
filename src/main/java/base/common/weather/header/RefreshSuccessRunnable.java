package base.common.weather.header;

import android.view.View;

import com.special.weather.item.WeatherHeaderItem;

import app.core.util.ToastUtils;
import base.common.weather.WeatherUtils;

/**
 * A second after a successful refresh: hides the "刷新成功" row, shows the publish time again and
 * the refresh's tips, if any.
 */
public class RefreshSuccessRunnable implements Runnable {
    private final WeatherHeaderItem item;
    private final String tips;

    public RefreshSuccessRunnable(WeatherHeaderItem item, String tips) {
        this.item = item;
        this.tips = tips;
    }

    @Override
    public void run() {
        WeatherHeaderItem.getLoadingLayout(item).setVisibility(View.GONE);
        if (WeatherHeaderItem.getWeatherBean(item) != null) {
            WeatherHeaderItem.getPubdateText(item).setText(WeatherUtils.formatPubdate(WeatherHeaderItem.getWeatherBean(item).getPubdate()));
            WeatherHeaderItem.getPubdateText(item).setVisibility(View.VISIBLE);
        }
        if (tips != null && tips.length() > 0) {
            ToastUtils.show(WeatherHeaderItem.getItemContext(item), tips);
        }
    }
}
