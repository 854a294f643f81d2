/*
 * Maps weather values from the server to display text, colour resources and icon resources. Both
 * AQI helpers share one level lookup, which indexes parallel description and colour arrays.
 */
package base.common.weather;

import com.special.weather.R;

/**
 * Texts, colours and icons the weather views derive from the server's values.
 */
public class WeatherUtils {
    /**
     * Inclusive upper bounds of the first five levels; anything above 300 is level 5, so there are
     * six descriptions and six colours.
     */
    private static final int[] AQI_LIMITS = {50, 100, 150, 200, 300};
    private static final String[] AQI_DESC = {"优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"};
    private static final int[] AQI_COLORS = {R.color.wth_aqi_1, R.color.wth_aqi_2, R.color.wth_aqi_3,
            R.color.wth_aqi_4, R.color.wth_aqi_5, R.color.wth_aqi_6};

    public static int aqiLevel(int aqi) {
        int i = 0;
        // Example: 120 is above 50 and 100 but not 150, giving level 2; exactly 50 gives 0, and
        // any value up to 50, negatives included, gives 0.
        while (i < AQI_LIMITS.length && aqi > AQI_LIMITS[i]) {
            i++;
        }
        return i;
    }

    public static String getAqiDesc(int aqi) {
        // The prefix, the level's description, a space, then the number itself.
        return "空气" + AQI_DESC[aqiLevel(aqi)] + " " + aqi;
    }

    public static int getAqiColorRes(int aqi) {
        return AQI_COLORS[aqiLevel(aqi)];
    }

    /** "2024-05-01 08:00:00" shows as "08:00 发布". */
    public static String formatPubdate(String pubdate) {
        // Anything shorter than 16 characters gives an empty string; characters 11 to 15 hold the
        // hour and minute.
        if (pubdate == null || pubdate.length() < 16) {
            return "";
        }
        return pubdate.substring(11, 16) + " 发布";
    }

    public static int getSkyconIcon(String skycon) {
        if (skycon == null) {
            return R.drawable.wth_sky_cloudy;
        }
        // The snow markers are checked before the rain marker, so a text containing both gets the
        // snow icon.
        if (skycon.contains("雪") || skycon.contains("冰雹")) {
            return R.drawable.wth_sky_snow;
        }
        if (skycon.contains("雨")) {
            return R.drawable.wth_sky_rain;
        }
        // Clear needs an exact match; every other text falls back to cloudy.
        return "晴".equals(skycon) ? R.drawable.wth_sky_clear : R.drawable.wth_sky_cloudy;
    }

    public static int toInt(String value) {
        try {
            // Surrounding spaces are trimmed first; null, empty or non-numeric input gives 0,
            // since the null case's exception is caught too.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
