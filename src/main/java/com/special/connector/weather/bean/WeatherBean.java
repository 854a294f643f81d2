/*
 * Plain data model with public fields and matching getters. It is Serializable together with its
 * nested beans, so the whole tree can be put in an intent or written out at once. Nothing here
 * sets defaults: strings and lists stay null and numbers stay 0 until something fills them.
 */
package com.special.connector.weather.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One city's weather as the weather server sends it: current conditions, AQI, alerts, living
 * index, hourly and daily forecast.
 */
public class WeatherBean implements Serializable {
    public CityBean city;
    public int temp;
    public String skycon;
    public String wd;
    public String wp;
    public double humi;
    public int aqi;
    public int pm25;
    public String pubdate;
    public LivingBean living;
    /**
     * These three lists are typed by the nested beans below, and each can be null when it was
     * never filled.
     */
    public List<AlarmBean> alarm;
    public List<HourlyBean> hourly;
    public List<DailyBean> daily;

    /**
     * The getters return the fields as they are, without copies, so changing a returned list
     * changes the bean.
     */
    public CityBean getCity() { return city; }
    public int getTemp() { return temp; }
    public String getSkycon() { return skycon; }
    public String getWd() { return wd; }
    public String getWp() { return wp; }
    public double getHumi() { return humi; }
    public int getAqi() { return aqi; }
    public int getPm25() { return pm25; }
    public String getPubdate() { return pubdate; }
    public LivingBean getLiving() { return living; }
    public List<AlarmBean> getAlarm() { return alarm; }
    public List<HourlyBean> getHourly() { return hourly; }
    public List<DailyBean> getDaily() { return daily; }

    /**
     * Nested beans must be Serializable too, or serializing a WeatherBean that holds one throws
     * NotSerializableException.
     */
    public static class CityBean implements Serializable {
        public String cityid;
        public String city;
        public String province;

        public String getCityid() { return cityid; }
        public String getCity() { return city; }
        public String getProvince() { return province; }
    }

    public static class LivingBean implements Serializable {
        public String ultdesc;

        public String getUltdesc() { return ultdesc; }
    }

    /**
     * One entry of the alarm list; all four fields are kept as strings.
     */
    public static class AlarmBean implements Serializable {
        public String type;
        public String rank;
        public String content;
        public String pubdate;

        public String getType() { return type; }
        public String getRank() { return rank; }
        public String getContent() { return content; }
        public String getPubdate() { return pubdate; }
    }

    /**
     * One entry of hourly; its date is a string, not parsed here.
     */
    public static class HourlyBean implements Serializable {
        public String date;
        public int temp;
        public String skycon;
        public String wd;
        public String wp;

        public String getDate() { return date; }
        public int getTemp() { return temp; }
        public String getSkycon() { return skycon; }
        public String getWd() { return wd; }
        public String getWp() { return wp; }
    }

    /**
     * One entry of daily, with the day's lowest and highest temperatures as ints.
     */
    public static class DailyBean implements Serializable {
        public String date;
        public String skycon;
        public int tempmin;
        public int tempmax;

        public String getDate() { return date; }
        public String getSkycon() { return skycon; }
        public int getTempmin() { return tempmin; }
        public int getTempmax() { return tempmax; }
    }
}
