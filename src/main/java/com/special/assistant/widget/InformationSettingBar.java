/*
 * Shows the current temperature, sky description and weather icon next to settings and close
 * icons. The three-argument constructor inflates the layout and fills it from WeatherDataProvider.
 * It then registers a WeatherUpdateListener with the shared WeatherIconManager, so later weather
 * can arrive through the static updateWeather; detaching from the window unregisters it. The
 * settings icon opens a SettingsPopup anchored to itself, and the close icon finishes the home
 * activity.
 */
package com.special.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.special.assistant.R;
import com.special.assistant.ui.CMAssisantHomeActivity;
import com.special.connector.weather.bean.WeatherBean;

import app.core.assistant.util.WeatherDataProvider;
import app.core.assistant.weather.WeatherIconManager;
import app.core.assistant.widget.SettingsPopup;
import app.core.assistant.widget.WeatherUpdateListener;
import app.core.util.DebugFlagHolder;

public class InformationSettingBar extends RelativeLayout implements View.OnClickListener {

    public ImageView weatherIcon, settingIcon, closeIcon;
    public TextView  temperatureText, descriptionText;
    public SettingsPopup settingsPopup;
    public Context context;
    /**
     * One listener per bar, built during field initialization before the constructor body runs.
     * The same reference goes to addListener and removeListener, so the manager can match it on
     * removal.
     */
    private final WeatherUpdateListener weatherListener = new WeatherUpdateListener(this);


    public InformationSettingBar(Context context) {
        this(context , null);

    }

    public InformationSettingBar(Context context, AttributeSet attrs) {
        this(context, attrs , 0);

    }



    public InformationSettingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(this.context);
    }

    /**
     * Static bridge into the private setWeatherData, letting code outside the class push new
     * weather into a given bar.
     */
    public static void updateWeather(InformationSettingBar bar, WeatherBean weather) {
        bar.setWeatherData(weather);
    }

    public final void initViews(Context context) {
        //inflate the view from xml
        LayoutInflater.from(context).inflate(R.layout.assistant_infotmation_setting_bar, this);
        weatherIcon = (ImageView) findViewById(R.id.assistant_informaiton_weather_icon);
        temperatureText = (TextView) findViewById(R.id.assistant_informaiton_weather_temperature);
        descriptionText = (TextView) findViewById(R.id.assistant_informaiton_weather_detailed);
        settingIcon = (ImageView) findViewById(R.id.asssistant_information_setting_icon);
        closeIcon = (ImageView) findViewById(R.id.asssistant_information_close);
        settingsPopup = new SettingsPopup(getContext());
        // Must come after the lookups above, because setWeatherData writes into those fields and
        // would throw on non-null weather while they were still null.
        loadWeather();
        settingIcon.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        // Setting a listener also makes the bar clickable, so taps on its background are consumed;
        // onClick matches neither id for them and does nothing.
        this.setOnClickListener(this);
    }

    public final void    loadWeather() {
        WeatherBean weather = WeatherDataProvider.getCurrentWeather();
        setWeatherData(weather);
        // loadWeather runs once per bar; its listener leaves the shared manager with the bar.
        WeatherIconManager.getInstance().addListener(weatherListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        WeatherIconManager.getInstance().removeListener(weatherListener);
    }



    private void setWeatherData(WeatherBean weather) {

        // Null weather leaves whatever texts and icon are already shown.
        if (weather == null) {
            return;
        }
        DebugFlagHolder.debug("InformationSettingBar", "setWeather");
        // A degree sign is appended, e.g. 23 shows as "23°". The skycon string serves both as the
        // visible description and as the key for the icon lookup.
        temperatureText.setText(weather.getTemp() + "°");
        descriptionText.setText(weather.getSkycon());
        weatherIcon.setImageResource(WeatherIconManager.getInstance().getIcon(weather.getSkycon()));

    }

    @Override
    public void onClick(View v) {
        int id  = v.getId();
        if (id == R.id.asssistant_information_setting_icon) {
            settingsPopup.show(settingIcon);
        } else if(id == R.id.asssistant_information_close) {
            CMAssisantHomeActivity.finishActivity();
        }
    }
}
