/*
 * Inflates wth_item_day_weather into a vertical LinearLayout and fills in one hour's time,
 * temperature, curve point, sky icon and wind. Call order matters: setDayTemp passes the stored
 * maximum and minimum to the temperature view at that moment, so setMaxTemp and setMinTemp must
 * come first. Likewise, setWindLevel appends to the stored direction, so setWindOri should come
 * before it.
 */
package com.special.weather.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.special.weather.R;

/**
 * One hour of the hourly curve: time, temperature, its point on the curve, sky icon and wind.
 */
public class DayWeatherItemView extends LinearLayout {
    private final TextView dateText;
    private final TextView tempText;
    private final TextView windText;
    private final ImageView skyImage;
    private final DayTemperatureView temperatureView;
    private int maxTemp;
    private int minTemp;
    /**
     * Starts as "" so that calling setWindLevel first shows only the level.
     */
    private String windOri = "";

    public DayWeatherItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.wth_item_day_weather, this);
        dateText = findViewById(R.id.wth_day_date);
        tempText = findViewById(R.id.wth_day_temp);
        windText = findViewById(R.id.wth_day_wind);
        skyImage = findViewById(R.id.wth_day_sky);
        temperatureView = findViewById(R.id.ttv_day);
    }

    public void setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
    }

    public void setMinTemp(int minTemp) {
        this.minTemp = minTemp;
    }

    public void setDate(String date) {
        dateText.setText(date);
    }

    public void setDayTemp(int temp) {
        tempText.setText(temp + "°");
        // The range is read now; changing it later does not move the point until setDayTemp runs
        // again.
        temperatureView.setTemps(maxTemp, minTemp, temp);
    }

    /** The sky code picks the level of the item's sky icon. */
    public void setDayImg(int code) {
        skyImage.setImageLevel(code);
    }

    public void setWindOri(String windOri) {
        this.windOri = windOri == null ? "" : windOri;
        windText.setText(this.windOri);
    }

    public void setWindLevel(int level) {
        // Direction "NE" with level 3 shows "NE3级", while a level of 0 or below shows only the
        // direction.
        windText.setText(windOri + (level > 0 ? level + "级" : ""));
    }

    /** Where the temperature view sits in this item. */
    public int getTempX() {
        // The position is relative to this item and is only valid after layout; before that it is
        // 0.
        return temperatureView.getLeft();
    }

    public int getTempY() {
        return temperatureView.getTop();
    }
}
