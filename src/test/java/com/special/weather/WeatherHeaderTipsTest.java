/*
 * Checks the tip strings that WeatherHeaderItem.buildTips makes from a weather bean. Rain in the
 * hourly list gives a tip counted in hours from the publish hour. Two fine morning hours give a
 * good-weather tip plus a temperature tip. An alarm or an unparsable publish time gives no tip.
 */
package com.special.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.special.connector.weather.bean.WeatherBean;
import com.special.weather.item.WeatherHeaderItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeatherHeaderTipsTest {
    private final WeatherHeaderItem header = new WeatherHeaderItem(RuntimeEnvironment.getApplication());

    /**
     * Builds a bean with one hourly entry per sky value, the first at the publish hour and each
     * next one an hour later on the same day; the daily list is left empty. For example,
     * 2024-05-01 12:00:00 with four values reads hour 12 from characters 11 to 13 and gives 12:00,
     * 13:00, 14:00 and 15:00. Hours past 23 are formatted as they are, with no wrap.
     */
    private static WeatherBean bean(String pubdate, int temp, String sky, String... hours) {
        WeatherBean bean = new WeatherBean();
        bean.pubdate = pubdate;
        bean.temp = temp;
        bean.skycon = sky;
        bean.hourly = new ArrayList<>();
        int hour = Integer.parseInt(pubdate.substring(11, 13));
        for (int i = 0; i < hours.length; i++) {
            WeatherBean.HourlyBean h = new WeatherBean.HourlyBean();
            h.date = pubdate.substring(0, 11) + String.format("%02d:00", hour + i);
            h.skycon = hours[i];
            bean.hourly.add(h);
        }
        bean.daily = new ArrayList<>();
        return bean;
    }

    @Test
    public void rainAheadIsCountedInHoursAfterThePublishHour() {
        // Rain first appears in the third entry, 14:00, two hours after the 12:00 publish hour,
        // hence the 2 in the tip.
        List<String> tips = header.buildTips(bean("2024-05-01 12:00:00", 20, "阴", "阴", "阴", "小雨", "大雨"));
        assertEquals(Arrays.asList("2小时后有雨，出门记得带伞"), tips);
    }

    @Test
    public void twoFineHoursInTheMorningGiveTheGoodTipAndTheFeelTip() {
        List<String> tips = header.buildTips(bean("2024-05-01 08:00:00", 26, "晴", "晴", "多云", "晴"));
        assertEquals(Arrays.asList("未来两小时天气不错，适合出行", "今天温暖舒适"), tips);
    }

    @Test
    public void anAlarmOrABadPublishTimeGivesNoGoodTip() {
        WeatherBean alarmed = bean("2024-05-01 12:00:00", 20, "晴", "晴", "晴", "晴");
        alarmed.alarm = Arrays.asList(new WeatherBean.AlarmBean());
        assertTrue(header.buildTips(alarmed).isEmpty());
        WeatherBean unparsable = bean("2024-05-01 08:00:00", 20, "晴", "晴", "晴", "晴");
        // Slashes and missing seconds make the publish time unparsable.
        unparsable.pubdate = "2024/05/01 08:00";
        assertTrue(header.buildTips(unparsable).isEmpty());
    }
}
