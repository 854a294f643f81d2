/*
 * Runs the weather module end to end against a WeatherServer started on the configured base URL
 * before each test. It covers choosing a city by search from the splash's denied-location path,
 * walking the province tree, switching to device location and showing the weather page inside a
 * host fragment. It also covers the alert list and keeping cached weather when a request fails.
 * Each wait polls with real sleeps plus host time, because replies come back from the server.
 */
package com.special.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.connector.weather.IWeatherProvider;
import com.special.connector.weather.bean.WeatherBean;
import com.special.weather.alarm.WeatherAlarmActivity;
import com.special.weather.city.WeatherCityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.weather.location.LocationCityManager;
import app.modules.connector.weather.WeatherCallback;
import host.Host;
import weatherserver.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    private final Host host = new Host(null);

    @Before
    public void setUp() throws Exception {
        WeatherServer.start(host.app.getString(R.string.wth_weather_base_url));
    }

    /** Lets the weather request that is under way reach the server and come back. */
    private void awaitWeather(String cityId) throws InterruptedException {
        // Polls at most 100 rounds, each a 50 ms sleep plus 100 ms of host time, until the
        // provider's current weather names the city. On timeout it returns quietly and leaves the
        // caller's assertions to fail.
        for (int i = 0; i < 100 && !isWeatherOf(cityId); i++) {
            Thread.sleep(50);
            host.waitFor(100);
        }
    }

    private boolean isWeatherOf(String cityId) {
        WeatherBean bean = provider().getCurrentWeather();
        // A null bean means no weather has arrived yet and counts as no match.
        return bean != null && bean.getCity().getCityid().equals(cityId);
    }

    private IWeatherProvider provider() {
        return ARouter.getInstance().navigation(IWeatherProvider.class);
    }

    /**
     * Sends one request and waits until either callback fires or the rounds run out. It returns
     * the bean on success and null on failure or timeout, so callers cannot tell those two apart.
     * One-element arrays let the anonymous callback store results the method reads afterwards.
     */
    private WeatherBean request() throws InterruptedException {
        final WeatherBean[] got = new WeatherBean[1];
        final String[] failed = new String[1];
        provider().requestWeather(host.app, new WeatherCallback<WeatherBean>() {
            @Override
            public void onSuccess(WeatherBean data) {
                got[0] = data;
            }

            @Override
            public void onFailed(String reason) {
                failed[0] = reason;
            }
        });
        for (int i = 0; i < 100 && got[0] == null && failed[0] == null; i++) {
            Thread.sleep(50);
            host.waitFor(100);
        }
        return got[0];
    }

    @Test
    public void choosingACityFromTheSplashPathMakesItCurrent() throws Exception {
        host.start(host.launcherIntent());
        host.click("tv_privacy_agree");
        // Denying location sends the splash to the city picker, the same path the splash tests
        // check.
        host.answerPermissions(false);
        assertTrue(host.top() instanceof WeatherCityActivity);
        host.type("wth_city_search", "海淀");
        assertEquals("海淀", ((TextView) host.view("wth_city_item")).getText().toString());
        host.click("wth_city_item");
        // Picking the search result must make that city current and fetch its weather.
        awaitWeather("101010200");
        assertEquals("101010200", LocationCityManager.getInstance().getCityId());
        assertEquals("海淀", provider().getCurrentWeather().getCity().getCity());
    }

    @Test
    public void theTreeLeadsFromProvinceToTown() {
        host.start(new Intent(host.app, WeatherCityActivity.class).putExtra("key_form", 1));
        ListView list = (ListView) host.view("wth_city_list");
        int guangdong = 7; // five hot cities, 北京, 上海, then 广东
        list.getAdapter().getView(guangdong, null, list).performClick();
        host.waitFor(100);
        // Opening the province inserts its cities below it, indented by four spaces. The expected
        // city is the second row after the province row.
        assertEquals("    深圳", list.getAdapter().getItem(guangdong + 2));
        list.getAdapter().getView(guangdong + 2, null, list).performClick();
        host.waitFor(100);
        assertEquals("深圳", ((TextView) host.view("tv_weathercity_title")).getText().toString());
        ViewGroup pages = (ViewGroup) host.view("fl_weatheractivity_root");
        // The last child of the root is the newest page, the one opened for the chosen city.
        // Clicking its item must set city id 101280601.
        pages.getChildAt(pages.getChildCount() - 1).findViewById(R.id.wth_city_item).performClick();
        host.waitFor(100);
        assertEquals("101280601", LocationCityManager.getInstance().getCityId());
    }

    @Test
    public void locatingAsksForTheLocationPermissionAndThenFollowsTheDevice() {
        // A city is made current first, so the empty id afterwards shows that location mode
        // replaced it.
        LocationCityManager.getInstance().changeCity("101010200");
        host.start(new Intent(host.app, WeatherCityActivity.class).putExtra("key_form", 1));
        host.click("wth_city_location");
        host.answerPermissions(true);
        assertEquals("", LocationCityManager.getInstance().getCityId());
    }

    /** A page of a host screen (the home's weather tab) that the weather page is shown in. */
    public static class TabPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Returns an empty FrameLayout so the tab has a view of its own.
            return new FrameLayout(inflater.getContext());
        }
    }

    /**
     * Makes the city current and waits for its weather, then hosts a TabPage in a bare
     * FragmentActivity. It asks the provider to show the weather page there and polls until the
     * loading view is no longer visible.
     */
    private FragmentActivity showWeatherPage(String cityId) throws InterruptedException {
        LocationCityManager.getInstance().changeCity(cityId);
        awaitWeather(cityId);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = new TabPage();
        // commitNow attaches the tab at once, so it already has a view when the provider is
        // called.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        provider().showWeatherFragment(tab, "weather");
        host.waitFor(100);
        Activity page = activity;
        for (int i = 0; i < 100 && page.findViewById(R.id.weather_layout_loading).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            host.waitFor(100);
        }
        return activity;
    }

    @Test
    public void theWeatherPageShowsTheCurrentCitysForecast() throws Exception {
        FragmentActivity page = showWeatherPage("101020100");
        assertEquals("上海", ((TextView) page.findViewById(R.id.wth_weather_city)).getText().toString());
        assertEquals("22", ((TextView) page.findViewById(R.id.weather_temp)).getText().toString());
        assertEquals("小雨", ((TextView) page.findViewById(R.id.weather_sky)).getText().toString());
        assertEquals("湿度 82%", ((TextView) page.findViewById(R.id.weather_humi)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.weather_pubdate).getVisibility());
        // The first child of the hourly strip must hold 24 entries, and the daily list must hold
        // 7.
        assertEquals(24, ((ViewGroup) ((ViewGroup) page.findViewById(R.id.wth_weather_hourly)).getChildAt(0)).getChildCount());
        assertEquals(7, ((ViewGroup) page.findViewById(R.id.wth_weather_daily)).getChildCount());
    }

    @Test
    public void anAlertOpensTheAlertList() throws Exception {
        FragmentActivity page = showWeatherPage("101010100");
        assertEquals(View.VISIBLE, page.findViewById(R.id.weather_alarm_layout).getVisibility());
        page.findViewById(R.id.weather_alarm_desc).performClick();
        host.waitFor(100);
        Activity alarms = host.top();
        assertTrue(alarms instanceof WeatherAlarmActivity);
        // The server's alerts for this city must give two rows, with the first title as checked.
        assertEquals(2, ((ListView) alarms.findViewById(R.id.ll_weatheralarm_list)).getAdapter().getCount());
        assertEquals("大风蓝色预警", ((TextView) host.view("wth_alarm_title")).getText().toString());
    }

    @Test
    public void aServerErrorKeepsTheCachedWeather() throws Exception {
        LocationCityManager.getInstance().changeCity("101210101");
        assertNotNull(request());
        // An unknown city id makes the request fail, yet the cached weather must still be the
        // earlier city's.
        LocationCityManager.getInstance().changeCity("999");
        assertEquals(null, request());
        assertEquals("杭州", provider().getCachedWeather().getCity().getCity());
    }
}
