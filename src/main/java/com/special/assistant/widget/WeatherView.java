/*
 * Renders the greeting and weather header of the assistant card. The constructor stores the
 * day-period mode and greeting, then initView inflates the layout, wires the close icon to a
 * WeatherCloseListener, loads weather and binds the greetings. The weather views sit in a ViewStub
 * that inflateWeatherStub expands only when real data arrives; until then the no-weather image is
 * shown. A WeatherRefreshListener registered with the shared WeatherIconManager can push fresh
 * data through the static updateWeather, and it is removed on detach.
 */
package com.special.assistant.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.special.assistant.R;
import com.special.connector.weather.bean.WeatherBean;

import app.core.assistant.model.GreetingInfo;
import app.core.assistant.util.WeatherDataProvider;
import app.core.assistant.weather.WeatherIconManager;
import app.core.assistant.widget.WeatherCloseListener;
import app.core.assistant.widget.WeatherRefreshListener;
import app.core.util.DebugFlagHolder;

public class WeatherView extends RelativeLayout {
    /**
     * Except for the greeting texts, these stay null until inflateWeatherStub has run, so readers
     * must check for null or inflate first.
     */
    public TextView temperatureText, descriptionText, areaText, airQualityText;
    public ViewStub weatherStub;
    public ImageView weatherIcon;
    public RelativeLayout weatherBg;
    public TextView mainGreetingText, subGreetingText;
    public int mode;
    public GreetingInfo greetingInfo;
    private final WeatherRefreshListener weatherListener = new WeatherRefreshListener(this);

    public WeatherView(Context context, GreetingInfo greetingInfo, int mode) {
        super(context);
        this.mode = mode;
        this.greetingInfo = greetingInfo;
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.assistant_head_layout, this);
        mainGreetingText = (TextView) findViewById(R.id.main_greetings);
        subGreetingText = (TextView) findViewById(R.id.sub_greetings);
        weatherBg = (RelativeLayout) findViewById(R.id.ll_weather_bg);
        findViewById(R.id.close_icon).setOnClickListener(new WeatherCloseListener(this));
        // Weather loads before bindGreetings, so when data exists the stub is already inflated and
        // descriptionText can take the noon colour.
        loadWeather();
        bindGreetings();
    }

    public final void    loadWeather() {
        WeatherBean weather = WeatherDataProvider.getCurrentWeather();
        setWeatherData(weather);
        WeatherIconManager.getInstance().addListener(weatherListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        WeatherIconManager.getInstance().removeListener(weatherListener);
    }


    /**
     * Shows the greeting texts and applies the noon colors.
     */
    public final void bindGreetings() {

        DebugFlagHolder.debug("NightWeatherView", "setWeather");
        // A null greeting or empty strings leave the layout's default texts.
        if (greetingInfo != null) {
            if (!TextUtils.isEmpty(greetingInfo.getMainGreeting())) {
                mainGreetingText.setText(greetingInfo.getMainGreeting());
            }
            if (!TextUtils.isEmpty(greetingInfo.getSubGreeting())) {
                subGreetingText.setText(greetingInfo.getSubGreeting());
            }
        }

        // Periods 3 and 5 are the noon ones, the same values CMAssistantView uses to pick its noon
        // card; the description colour set below is white at alpha 0x99.
        if (mode == 3 || mode == 5) {
            weatherBg.setBackgroundResource(R.drawable.assistant_noon_card_bg);
            // the weather stub is only inflated once weather data is available
            if (descriptionText != null) {
                descriptionText.setTextColor(Color.parseColor("#99FFFFFF"));
            }
        }

    }

    private void setWeatherData(WeatherBean weather) {
        ImageView weatherUnavailableView = (ImageView) findViewById(R.id.iv_no_weather_img);
        // Null weather only reveals the placeholder; weather views that were already inflated keep
        // their content.
        if (weather ==null) {
            weatherUnavailableView.setVisibility(View.VISIBLE);
            return;
        }
        inflateWeatherStub();
        // Any exception while filling is printed and swallowed, so fields written before the
        // failing call keep the new values and later ones keep the old.
        try {
            weatherUnavailableView.setVisibility(View.GONE);
            temperatureText.setText(weather.getTemp() + "°");
            descriptionText.setText(weather.getSkycon());
            areaText.setText(weather.getCity().getCity());
            int aqi = weather.getPm25();
            // Wraps the quality label in one space on each side before it is set.
            String qualityText = String.format(" %s ", WeatherDataProvider.getAirQualityText(aqi));
            // View.setBackground exists only from API 16; older devices get the quality text
            // without its background.
            if (Build.VERSION.SDK_INT >= 16) {
                airQualityText.setBackground(WeatherDataProvider.getAirQualityBackground(aqi));
            }
            airQualityText.setText(qualityText);
            weatherIcon.setImageResource(WeatherIconManager.getInstance().getIcon(weather.getSkycon()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateWeather(WeatherView view, WeatherBean weather) {
        view.setWeatherData(weather);
    }

    /**
     * weatherStub doubles as the already-inflated flag. ViewStub.inflate works once and the stub
     * then leaves the hierarchy, so its child views are looked up here once and cached in fields.
     */
    public final void inflateWeatherStub(){
        if(weatherStub == null){
            weatherStub = (ViewStub) findViewById(R.id.vs_weather);
            weatherStub.inflate();
            weatherIcon = (ImageView) findViewById(R.id.weather_icon);
            temperatureText = (TextView) findViewById(R.id.night_today_temp);
            descriptionText = (TextView) findViewById(R.id.night_today_desc);
            airQualityText = (TextView) findViewById(R.id.night_today_air);
            areaText = (TextView) findViewById(R.id.night_today_area);
        }
    }

    public static int getMode(WeatherView view) {
        return view.mode;
    }
}
