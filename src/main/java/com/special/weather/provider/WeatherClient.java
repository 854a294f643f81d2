/*
 * Downloads one weather answer over HTTP and maps its JSON onto a WeatherBean. fetch sets 5-second
 * connect and read timeouts, rejects any status other than 200, reads the whole body into memory,
 * decodes it as UTF-8 and passes the resulting object to parse. The connection is disconnected
 * whether the call succeeds or throws. parse uses get* for keys it requires, which throw when the
 * key is missing, and opt* for optional keys, which fall back to defaults.
 */
package com.special.weather.provider;

import com.special.connector.weather.bean.WeatherBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the weather server for one city's weather and reads its JSON answer into a WeatherBean.
 */
public class WeatherClient {

    /**
     * Any failure reaches the caller as an exception and no partial bean is returned: a bad URL, a
     * timeout, a non-200 status, malformed JSON or a missing required key.
     */
    public static WeatherBean fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            // Redirect codes and 204 count as failures too, and they throw before any body is
            // read.
            if (connection.getResponseCode() != 200) {
                throw new IOException("weather server answered " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                // The loop ends when read returns -1 at the end of the stream.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                // The body is always decoded as UTF-8, whatever charset the response declares.
                return parse(new JSONObject(out.toString("UTF-8")));
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Required keys are city.cityid, city.city, temp, skycon, pubdate, the living object, hourly
     * and daily, plus each alarm's type and rank, each hour's date, temp and skycon, and each
     * day's date, skycon, tempmin and tempmax.
     */
    public static WeatherBean parse(JSONObject o) throws Exception {
        WeatherBean bean = new WeatherBean();
        JSONObject city = o.getJSONObject("city");
        bean.city = new WeatherBean.CityBean();
        bean.city.cityid = city.getString("cityid");
        bean.city.city = city.getString("city");
        bean.city.province = city.optString("province");
        bean.temp = o.getInt("temp");
        bean.skycon = o.getString("skycon");
        bean.wd = o.optString("wd");
        bean.wp = o.optString("wp");
        // A missing humi becomes NaN, and a missing aqi or pm25 becomes 0, so 0 cannot be told
        // apart from an absent value.
        bean.humi = o.optDouble("humi");
        bean.aqi = o.optInt("aqi");
        bean.pm25 = o.optInt("pm25");
        bean.pubdate = o.getString("pubdate");
        bean.living = new WeatherBean.LivingBean();
        // The living object must be present even though ultdesc inside it is optional; a missing
        // ultdesc becomes "".
        bean.living.ultdesc = o.getJSONObject("living").optString("ultdesc");
        bean.alarm = new ArrayList<>();
        // alarm may be absent, in which case the list stays empty but is never null.
        JSONArray a = o.optJSONArray("alarm");
        for (int i = 0; a != null && i < a.length(); i++) {
            WeatherBean.AlarmBean alarm = new WeatherBean.AlarmBean();
            alarm.type = a.getJSONObject(i).getString("type");
            alarm.rank = a.getJSONObject(i).getString("rank");
            alarm.content = a.getJSONObject(i).optString("content");
            alarm.pubdate = a.getJSONObject(i).optString("pubdate");
            bean.alarm.add(alarm);
        }
        bean.hourly = new ArrayList<>();
        // hourly is required, and an empty array gives an empty list.
        JSONArray h = o.getJSONArray("hourly");
        for (int i = 0; i < h.length(); i++) {
            WeatherBean.HourlyBean hour = new WeatherBean.HourlyBean();
            hour.date = h.getJSONObject(i).getString("date");
            hour.temp = h.getJSONObject(i).getInt("temp");
            hour.skycon = h.getJSONObject(i).getString("skycon");
            hour.wd = h.getJSONObject(i).optString("wd");
            hour.wp = h.getJSONObject(i).optString("wp");
            bean.hourly.add(hour);
        }
        List<WeatherBean.DailyBean> daily = new ArrayList<>();
        JSONArray d = o.getJSONArray("daily");
        for (int i = 0; i < d.length(); i++) {
            WeatherBean.DailyBean day = new WeatherBean.DailyBean();
            day.date = d.getJSONObject(i).getString("date");
            day.skycon = d.getJSONObject(i).getString("skycon");
            day.tempmin = d.getJSONObject(i).getInt("tempmin");
            day.tempmax = d.getJSONObject(i).getInt("tempmax");
            daily.add(day);
        }
        bean.daily = daily;
        return bean;
    }
}
