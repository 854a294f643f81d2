/*
 * Builds the weather page from the provider that ARouter returns. It shows the provider's current
 * weather at once, if there is any, and then asks for fresh weather with itself as the callback.
 * Both paths fill the view through show, which sets the city dots from the saved towns, the city
 * name, header, hourly curve and daily rows. A city picked in WeatherCityActivity comes back
 * through onActivityResult and becomes the located city before a new request. Callbacks that
 * arrive after the view is gone are ignored.
 */
package com.special.weather;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.connector.weather.IWeatherProvider;
import com.special.connector.weather.bean.WeatherBean;
import com.special.weather.bean.CityInfoBean;
import com.special.weather.city.WeatherCityActivity;
import com.special.weather.item.WeatherHeaderItem;
import com.special.weather.view.CircleDotView;
import com.special.weather.view.DayWeatherView;

import java.util.List;

import app.core.weather.city.CityDataManager;
import app.core.weather.location.LocationCityManager;
import app.modules.connector.weather.WeatherCallback;

/**
 * The weather page that IWeatherProvider.showWeatherFragment shows: the city (a tap opens city
 * management), the header, the hourly curve and the days ahead. It shows the saved weather at
 * once and refreshes it from the server.
 */
public class WeatherFragment extends Fragment implements WeatherCallback<WeatherBean> {
    private WeatherHeaderItem header;
    private DayWeatherView hourlyView;
    private CircleDotView dotView;
    private TextView cityText;
    private LinearLayout dailyLayout;
    /**
     * Set in onCreateView after the click listener is attached; the listener only reads it when
     * tapped, by which time it is set.
     */
    private IWeatherProvider provider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wth_fragment_weather, container, false);
        header = view.findViewById(R.id.wth_weather_header);
        hourlyView = view.findViewById(R.id.wth_weather_hourly);
        dotView = view.findViewById(R.id.wth_weather_dots);
        cityText = view.findViewById(R.id.wth_weather_city);
        dailyLayout = view.findViewById(R.id.wth_weather_daily);
        cityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this fragment so that the city screen's result comes back to
                // onActivityResult here.
                WeatherCityActivity.start(WeatherFragment.this, CityDataManager.readCityInfo(), provider.getCurrentWeather(), null);
            }
        });
        provider = ARouter.getInstance().navigation(IWeatherProvider.class);
        // Shows the saved weather before the network request so the page is not blank while it
        // loads; a null value updates only the dots.
        show(provider.getCurrentWeather());
        refresh();
        return view;
    }

    public void refresh() {
        header.showRefreshingState();
        // Answers through onSuccess or onFailed, which may run after the view is gone.
        provider.requestWeather(getContext(), this);
    }

    private void show(WeatherBean bean) {
        List<CityInfoBean.ProvincesBean.CitysBean.TownsBean> towns = CityDataManager.getSavedTowns();
        // One dot per saved town; the dot whose town id equals the located city id is selected,
        // and if none match, no selected position is set.
        dotView.setSize(towns.size());
        for (int i = 0; i < towns.size(); i++) {
            if (towns.get(i).getCityid().equals(LocationCityManager.getInstance().getCityId())) {
                dotView.setSelectedPos(i);
            }
        }
        if (bean == null) {
            return;
        }
        cityText.setText(provider.getCityName(bean.getCity()));
        header.setWeatherData(bean);
        hourlyView.setList(bean.getHourly());
        // Old rows are removed first, so repeated calls to show never add the same days twice.
        dailyLayout.removeAllViews();
        for (WeatherBean.DailyBean day : bean.getDaily()) {
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.wth_item_tips, dailyLayout, false);
            // Each row reads date, sky condition, then min/max temperature in ℃, for example "…
            // 12℃/20℃" for min 12 and max 20.
            row.setText(day.getDate() + "  " + day.getSkycon() + "  " + day.getTempmin() + "℃/" + day.getTempmax() + "℃");
            dailyLayout.addView(row);
        }
    }

    @Override
    public void onSuccess(WeatherBean data) {
        // The view may have been destroyed while the request was in flight; the fields would then
        // point at views no longer shown.
        if (getView() == null) {
            return;
        }
        show(data);
        header.refreshSuccess(null, null);
    }

    @Override
    public void onFailed(String reason) {
        if (getView() != null) {
            header.onRefreshFailed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gives the town chosen on the city screen, or null when the result is not a city choice,
        // so other results leave the city unchanged.
        CityInfoBean.ProvincesBean.CitysBean.TownsBean town = WeatherCityActivity.getTownResult(requestCode, resultCode, data);
        if (town != null) {
            // The city is changed before refresh, so the new request and the selected dot use the
            // chosen town.
            LocationCityManager.getInstance().changeCity(town.getCityid());
            refresh();
        }
    }
}
