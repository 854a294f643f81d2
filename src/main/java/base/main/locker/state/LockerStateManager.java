package base.main.locker.state;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ex.boost.ProcessManagerActivity;
import com.special.connector.boost.IBoostProvider;
import com.special.base.application.BaseApplication;
import com.special.connector.weather.IWeatherProvider;
import com.special.connector.weather.bean.WeatherBean;
import com.special.locker.R;
import com.special.junk.util.ScanStatsStore;
import com.special.locker.ui.BaseLockActivity;

import java.util.List;

import app.core.common.config.AppConfig;
import app.modules.connector.weather.WeatherCallback;
import base.common.weather.WeatherUtils;

/**
 * The lock page's state and the texts, colours and icons it shows for the weather.
 */
public class LockerStateManager {
    private static final LockerStateManager INSTANCE = new LockerStateManager();

    public static LockerStateManager getInstance() {
        return INSTANCE;
    }

    /** The user left a shown lock page: the next start is not taken as already shown. */
    public void resetState() {
        BaseLockActivity.sIsLockerShow = false;
        BaseLockActivity.sLaterAction = 0;
    }

    /** The home header's CPU warning. */
    public boolean needsCoolerHighlight() {
        return AppConfig.getInstance().isWarning();
    }

    /** No junk clean within the clean screen's window. */
    public boolean needsCleanHighlight() {
        return ScanStatsStore.getInstance().isCleanDue();
    }

    /** No boost within the boost's own window. */
    public boolean needsSpeedHighlight() {
        IBoostProvider boost = (IBoostProvider) ARouter.getInstance().build("/boost/ProcessManagerActivity").navigation();
        return boost == null || !ProcessManagerActivity.isRecentOptimize(boost.getLastBoostTime());
    }

    public void requestWeather(WeatherCallback<WeatherBean> callback) {
        IWeatherProvider provider = (IWeatherProvider) ARouter.getInstance().build("/weather/service").navigation();
        if (provider != null) {
            Context context = BaseApplication.getAppContext();
            provider.requestWeather(context, callback);
        }
    }

    public int getAlarmColor(String rank) {
        if ("红色".equals(rank)) {
            return R.color.host_lock_alarm_red;
        } else if ("橙色".equals(rank)) {
            return R.color.host_lock_alarm_orange;
        } else if ("黄色".equals(rank)) {
            return R.color.host_lock_alarm_yellow;
        }
        return R.color.host_lock_alarm_blue;
    }

    /** "title,value": the first alarm's title and text, or empty with none. */
    public String getWeatherTips(WeatherBean weatherBean) {
        List<WeatherBean.AlarmBean> alarms = weatherBean.getAlarm();
        if (alarms == null || alarms.isEmpty() || alarms.get(0) == null) {
            return "";
        }
        WeatherBean.AlarmBean alarm = alarms.get(0);
        return alarm.getType() + alarm.getRank() + "预警," + alarm.getContent();
    }

    public int getAqiBackground(int aqi) {
        return WeatherUtils.getAqiColorRes(aqi);
    }

    public String getAqiText(int aqi) {
        return WeatherUtils.getAqiDesc(aqi);
    }

    public String getCityText(WeatherBean.CityBean city) {
        return city == null || city.getCity() == null ? "" : city.getCity();
    }

    public int getSkyIcon(String skycon) {
        return WeatherUtils.getSkyconIcon(skycon);
    }
}
