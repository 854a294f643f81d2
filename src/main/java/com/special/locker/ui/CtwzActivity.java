/*
 * Concrete lock-screen activity that fills the base layout with a header holding a clock, date,
 * weather, three function icons and an ad slot, optionally wrapped in a news feed view. initViews
 * runs from the base onCreate and builds the header through createHeaderView. That method
 * registers a minute-tick receiver and starts weather loading; the header, or a feed view built
 * around it, then fills the news container. Ads are fetched on resume when the slot is empty or
 * the cache is stale, and shown through AdShowRunnable on the UI thread. Clicks on settings,
 * weather or an icon finish the locker, an icon first storing its code in sLaterAction. The news
 * service is given tab type 1 on resume, 0 on pause and 2 on destroy.
 */
package com.special.locker.ui;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.common.interfaces.news.INewsService;
import com.special.connector.assistant.IAssistantProvider;
import com.special.connector.weather.bean.WeatherBean;
import com.special.locker.R;
import com.special.widgets.view.AScrollableView;

import com.ads.sdk.AdManager;
import com.ads.sdk.AdPositions;
import com.ads.sdk.data.AdData;
import base.main.locker.config.LockConfig;
import base.main.locker.config.LockTimeRecorder;
import base.main.locker.state.LockerStateManager;
import base.main.locker.stats.LockStatistics;
import base.main.locker.task.AdLoadCallback;
import base.main.locker.task.AdShowRunnable;
import base.main.locker.task.BackupAdLoadCallback;
import base.main.locker.task.TimeTickReceiver;
import base.main.locker.task.WeatherLoadCallback;
import base.main.locker.utils.LockScreenUtils;
import app.core.util.AppLogger;
import app.core.util.DebugFlagHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CtwzActivity extends BaseLockActivity implements View.OnClickListener {
    private static final String TAG = "Plugged_locker";
    /**
     * Feed view from the news service that wraps the header; it stays null when news is disabled
     * or the service returns none.
     */
    public View newsView = null;
    /**
     * adContainer is assigned in createHeaderView; onResume fetches an ad while it has no
     * children.
     */
    public FrameLayout newsContainer,adContainer;
    public AScrollableView screenContent;
    public TextView timeView,dateView;
    /**
     * Registered in registerTimeReceiver and unregistered in onDestroy.
     */
    public BroadcastReceiver timeTickReceiver;
    /**
     * Value half of the weather tip string, reported when the tips layout is clicked; it stays
     * empty until a two-part tip with a non-empty value arrives.
     */
    public String tipsValue = "";
    /**
     * bindWeather dereferences it without a check, so createWeatherView must have run first.
     */
    public View weatherLayout;
    public TextView aqiView;
    public TextView cityView;
    public TextView skyTextView;
    public TextView tempView;
    public ImageView skyIcon;
    /**
     * Only the big-card layout sets the views from here through tipsView, and bindWeather touches
     * them only when showCard is true.
     */
    public TextView alarmView;
    public TextView humiView;
    public TextView windView;
    public TextView ultravioletView;
    public TextView tipsView;
    public ViewSwitchListener scrollListener;

    /**
     * Static pass-through helpers that forward to this instance's fields and methods.
     */
    public static TextView getDateView(CtwzActivity activity) {
        return activity.dateView;
    }

    public static TextView getTimeView(CtwzActivity activity) {
        return activity.timeView;
    }

    public static void requestCachedAd(CtwzActivity activity) {
        activity.fetchCachedAd();
    }

    public static void requestAd(CtwzActivity activity) {
        activity.fetchAd();
    }

    public static FrameLayout getAdContainer(CtwzActivity activity) {
        return activity.adContainer;
    }

    public static void refreshTime(CtwzActivity activity, TextView dateView, TextView timeView) {
        activity.updateTimeViews(dateView, timeView);
    }

    public static void displayAd(CtwzActivity activity, AdData adData) {
        activity.showAd(adData);
    }

    public static void displayWeather(CtwzActivity activity, WeatherBean weatherBean, boolean bigCard) {
        activity.bindWeather(weatherBean, bigCard);
    }

    /**
     * loadAd may hand back an ad at once. In that case the load time is saved and the ad is shown
     * here with statistic code 6. A null result shows nothing from this method.
     */
    public final void fetchAd() {
        DebugFlagHolder.log(TAG, "[fetchAd] 加载广告");
        LockStatistics.reportEvent((byte) 4);
        AdData adData = AdManager.getInstance().loadAd(AdPositions.LOCK_AD, new AdLoadCallback(this), false);
        if (adData != null) {
            LockStatistics.report((byte) 5, (byte) 6);
            DebugFlagHolder.log(TAG, "[fetchAd] 使用缓存中的广告");
            LockTimeRecorder.getInstance().saveTime(System.currentTimeMillis());
            showAd(adData);
        }
    }

    /**
     * Looks the assistant service up by route; a null result skips the refresh.
     */
    public final void preloadVideoAd(){
        IAssistantProvider provider = (IAssistantProvider) ARouter.getInstance().build("/assistant/service").navigation();
        if (provider != null) {
            AppLogger.log("Desktop_assistant", "【锁屏】预加载视频广告");
            provider.refresh();
        }
    }

    /**
     * Places the ad slot below view_top_line, with the same top and bottom margin from
     * host_lock_ad_layout_margin. _setupContent calls it when the feed view is used.
     */
    public final void updateAdLayout() {
        if (adContainer == null) {
            return;
        }
        RelativeLayout.LayoutParams _adParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        _adParam.addRule(RelativeLayout.BELOW, R.id.view_top_line);
        int margin = getResources().getDimensionPixelOffset(R.dimen.host_lock_ad_layout_margin);
        _adParam.setMargins(0, margin, 0, margin);
        adContainer.setLayoutParams(_adParam);
    }

	/**
	 * Clears the pending icon action so the next reason-300 start has nothing to run, and clears
	 * sAllowShowAgain before finishing. The base onPause that follows sets sAllowShowAgain back to
	 * true if the window had focus.
	 */
	public final void dismissLocker() {
        sLaterAction = 0;
        sAllowShowAgain = false;
        finish();
    }

    public final void showAd(final AdData adData) {
        // The guard checks the static instance rather than this activity, while the runnable is
        // posted to this activity's UI thread.
        if (BaseLockActivity.instance != null && !BaseLockActivity.instance.isFinishing()) {
            runOnUiThread(new AdShowRunnable(this, adData));
        }
    }

    public final void setWallpaperBackground() {
        Drawable drawable;
        try {
            // The cast assumes the wallpaper is a BitmapDrawable. Any exception, such as another
            // drawable type or a missing permission, is printed, and the root keeps its
            // background.
            WallpaperManager wpManager = WallpaperManager.getInstance(this);
            drawable = wpManager.getDrawable();
            if (!((BitmapDrawable) drawable).getBitmap().isRecycled()) {
                findViewById(R.id.rl_window_lock_root).setBackgroundDrawable(drawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        Context ctx = getApplicationContext();
        // Settings and both weather targets navigate away and dismiss. The three icons set
        // sLaterAction to 1, 2 or 3 and go through unlockExecute. fr_scroll_switch is registered
        // but has an empty branch.
        int id = v.getId();
        if (id == R.id.iv_setting) {
            Intent _intent = new Intent(ctx, HostLockerSettingActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the application
            // context rather than an activity.
            _intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ctx.startActivity(_intent);
            LockStatistics.reportEvent((byte) 12);
            dismissLocker();
        } else if (id == R.id.weather_lock_layout) {
            ARouter.getInstance().build("/splash/SplashActivity")
                    .withInt("mHomePageType",1)
                    .navigation();
            LockStatistics.reportEvent((byte) 12);
            dismissLocker();
        } else if (id == R.id.weather_lock_tips_layout) {
            ARouter.getInstance().build("/splash/SplashActivity")
                    .withInt("mHomePageType",2)
                    .navigation();
            // The click reports tipsValue for both arguments; the display report in bindWeather
            // passes "0" as the second.
            LockStatistics.reportTips(tipsValue, tipsValue);
            dismissLocker();
        } else if (id == R.id.fr_scroll_switch) {

        } else if (id == R.id.iv_cooler) {
            sLaterAction = 1;
            unlockExecute(ctx);
            LockStatistics.reportEvent((byte) 20);
        } else if (id == R.id.iv_clean) {
            sLaterAction = 2;
            unlockExecute(ctx);
            LockStatistics.reportEvent((byte) 21);
        } else if (id == R.id.iv_speed) {
            sLaterAction = 3;
            unlockExecute(ctx);
            LockStatistics.reportEvent((byte) 22);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs after the base onCreate, which may already have called finish; the video preload
        // still happens in that case.
        super.onCreate(savedInstanceState);
        DebugFlagHolder.log(TAG, "[onCreate]");
        preloadVideoAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws for a receiver that is not registered; that exception is
        // swallowed here.
        try {
            if (timeTickReceiver != null) {
                unregisterReceiver(timeTickReceiver);
            }
        } catch (Exception ignored) {
        }
        INewsService service = (INewsService)ARouter.getInstance().build("/news/NewsServiceImpl").navigation();
        if(service != null){
            service.setTabType(2);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        INewsService service = (INewsService)ARouter.getInstance().build("/news/NewsServiceImpl").navigation();
        if(service != null){
            service.setTabType(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With a fresh cache, a fetch happens only while the slot exists and is empty; a stale
        // cache fetches on every resume.
        if (!LockScreenUtils.isAdCacheStale()) {
            if (adContainer != null && adContainer.getChildCount() == 0) {
                fetchAd();
            }
        } else {
            fetchAd();
        }
        INewsService service = (INewsService)ARouter.getInstance().build("/news/NewsServiceImpl").navigation();
        if(service != null){
            service.setTabType(1);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports event 3 on each focus gain, on top of the base bookkeeping done by the super
        // call.
        if (hasFocus) {
            LockStatistics.reportEvent((byte) 3);
        }
    }

    public final void fetchCachedAd() {
        // Mirrors fetchAd but uses the LOCK_WEATHER_AD position with BackupAdLoadCallback and
        // statistic code 8, and reports no load-start event.
        AdData adData = AdManager.getInstance().loadAd(AdPositions.LOCK_WEATHER_AD, new BackupAdLoadCallback(this), false);
        if (adData != null) {
            LockTimeRecorder.getInstance().saveTime(System.currentTimeMillis());
            LockStatistics.report((byte) 5, (byte) 8);
            showAd(adData);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_host_window_lock;
    }

    @Override
    public void initViews() {
        AScrollableView _screenView = findViewById(R.id.screen_content);
        this.screenContent = _screenView;
        _screenView.setBackgroundColor(Color.TRANSPARENT);
        _screenView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The listener finishes the locker when the user scrolls back to screen 0.
        _screenView.setOnViewSwitchListener(scrollListener = new ViewSwitchListener());

        newsContainer = findViewById(R.id.fl_news_container);
        // Builds the header, which also assigns adContainer, the time views and the weather views.
        _setupContent(newsContainer);
        //设置壁纸
        setWallpaperBackground();
        findViewById(R.id.fr_scroll_switch).setOnClickListener(this);
        // iv_setting is looked up in the activity layout, not in the header.
        bindSettingIcon((ImageView) findViewById(R.id.iv_setting));
    }

    public final View createHeaderView() {
        // Inflated with a null parent, so the XML root's layout params are not applied until a
        // container adds the view.
        View _headerView = LayoutInflater.from(this).inflate(R.layout.layout_locker_head, null);

        FrameLayout _adLayout = _headerView.findViewById(R.id.fl_ad);
        adContainer = _adLayout;

        ViewStub _stub = _headerView.findViewById(R.id.vs_function_item);
        // Inflating the stub before bindFunctionIcons lets its lookups find the views the stub
        // adds.
        _stub.inflate();

        bindFunctionIcons(_headerView);

        FrameLayout _weatherParent = _headerView.findViewById(R.id.fl_weather);

        // The small weather layout is used here. If inflation fails, the slot is hidden and no
        // weather is requested.
        View _weatherItem = createWeatherView(false);
        if (_weatherItem != null) {
            _weatherParent.setVisibility(View.VISIBLE);
            _weatherParent.addView(_weatherItem);
            loadWeatherData(false);
        } else {
            _weatherParent.setVisibility(View.GONE);
        }
        // The time views are assigned before registerTimeReceiver, which fills them right away.
        timeView = _headerView.findViewById(R.id.tv_time);
        dateView = _headerView.findViewById(R.id.tv_date);
        registerTimeReceiver();
        return _headerView;
    }

    public final void _setupContent(FrameLayout newsContiner) {
        View _headViewn = createHeaderView();
        // With news disabled, or no feed view from the service, the header alone fills the
        // container.
        if (!LockConfig.isNewsEnabled()) {
            newsContiner.removeAllViews();
            newsContiner.addView(_headViewn);
            return;
        }
        INewsService service = (INewsService)ARouter.getInstance().build("/news/NewsServiceImpl").navigation();
        if(service != null){
            newsView = service.createFeedView(this, _headViewn);
        }
        if (newsView != null) {
            updateAdLayout();
            ViewGroup.LayoutParams _params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            newsView.setLayoutParams(_params);
            // The feed view is detached from any earlier parent first; removeAllViews clears every
            // child of that parent, not only this view.
            if (newsView.getParent() != null && newsView.getParent() instanceof ViewGroup) {
                ((ViewGroup) newsView.getParent()).removeAllViews();
            }
            if (newsContiner != null) {
                newsContiner.removeAllViews();
                newsContiner.addView(newsView);
            }
        } else {
            newsContiner.removeAllViews();
            newsContiner.addView(_headViewn);
        }
    }

    /**
     * When disabled the icon is hidden entirely, so it gets no click listener.
     */
    public void bindSettingIcon(ImageView ivSetting) {
        if (LockConfig.isSettingIconEnabled()) {
            ivSetting.setOnClickListener(this);
        } else {
            ivSetting.setVisibility(View.GONE);
        }
    }

    public final void bindFunctionIcons(View root) {
        ImageView cooler = root.findViewById(R.id.iv_cooler);
        ImageView clean = root.findViewById(R.id.iv_clean);
        ImageView speed = root.findViewById(R.id.iv_speed);

        cooler.setOnClickListener(this);
        clean.setOnClickListener(this);
        speed.setOnClickListener(this);

        // Each icon gets its red variant when the state manager reports that it needs
        // highlighting.
        LockerStateManager mStateManager = LockerStateManager.getInstance();
        if (mStateManager.needsCoolerHighlight()) {
            cooler.setImageResource(R.drawable.host_locker_cooler_red);
        } else {
            cooler.setImageResource(R.drawable.host_locker_cooler);
        }
        if (mStateManager.needsCleanHighlight()) {
            clean.setImageResource(R.drawable.host_locker_clean_red);
        } else {
            clean.setImageResource(R.drawable.host_locker_clean);
        }
        if (mStateManager.needsSpeedHighlight()) {
            speed.setImageResource(R.drawable.host_locker_speed_red);
        } else {
            speed.setImageResource(R.drawable.host_locker_speed);
        }
    }

    public final void loadWeatherData(boolean showCard) {
        // Cached weather is bound at once, hiding the layout when there is none. Fresh data is
        // then requested, and WeatherLoadCallback carries the same showCard flag.
        WeatherBean mCachedWeather = LockScreenUtils.getCachedWeather();
        bindWeather(mCachedWeather, showCard);
        LockerStateManager.getInstance().requestWeather(new WeatherLoadCallback(this, showCard));
    }

    public final View createWeatherView(boolean showCard) {
        View weatherView;
        try {
            // The big card also wires the alarm, humidity, wind, UV and tip views and two click
            // targets. The small layout leaves those fields as they were. Any exception returns
            // null.
            if (showCard) {
                weatherView = LayoutInflater.from(this).inflate(R.layout.layout_locker_weather_item_big_card, null);
                weatherLayout = weatherView.findViewById(R.id.weather_lock_layout);
                alarmView= (TextView) weatherView.findViewById(R.id.weather_lock_alarm);
                humiView= (TextView) weatherView.findViewById(R.id.weather_lock_humi);
                windView= (TextView) weatherView.findViewById(R.id.weather_lock_wind);
                ultravioletView= (TextView) weatherView.findViewById(R.id.weather_lock_ultdesc);
                tipsView= (TextView) weatherView.findViewById(R.id.weather_lock_tips);
                weatherLayout.setOnClickListener(this);
                weatherView.findViewById(R.id.weather_lock_tips_layout).setOnClickListener(this);
            } else {
                weatherView = LayoutInflater.from(this).inflate(R.layout.layout_locker_weather_item_right, null);
                weatherLayout = weatherView.findViewById(R.id.weather_lock_layout);
            }

            aqiView= (TextView) weatherView.findViewById(R.id.weather_lock_aqi);
            cityView= (TextView) weatherView.findViewById(R.id.weather_lock_city);
            skyTextView= (TextView) weatherView.findViewById(R.id.weather_lock_sky_str);
            tempView= (TextView) weatherView.findViewById(R.id.weather_lock_temp);
            skyIcon= (ImageView) weatherView.findViewById(R.id.weather_lock_sky);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return weatherView;
    }

    public final void bindWeather(WeatherBean weatherBean, boolean showCard) {
        // Null weather hides the layout and leaves every text as it was.
        if(weatherBean == null){
            weatherLayout.setVisibility(View.GONE);
            return ;
        }
        weatherLayout.setVisibility(View.VISIBLE);
        if (showCard) {
            //预警
            StringBuilder _alarmText = new StringBuilder();
            List<WeatherBean.AlarmBean> alarmBeanGroup = weatherBean.getAlarm();
            // Only the first alarm is shown, as type, rank and 预警, colored by rank. With no alarms
            // the view keeps its old text.
            if (alarmBeanGroup != null && alarmBeanGroup.size() > 0) {
                WeatherBean.AlarmBean alarmBean = alarmBeanGroup.get(0);
                if (alarmBean != null) {
                    _alarmText.append(alarmBean.getType()).append(alarmBean.getRank()).append("预警");
                    alarmView.setText(_alarmText.toString());
                    alarmView.setTextColor(getResources().getColor(
                            LockerStateManager.getInstance().getAlarmColor(alarmBean.getRank())));
                }
            }
            //风力
            windView.setText(weatherBean.getWd() + " " + weatherBean.getWp() + "级");
            //湿度
            int _humi = (int) (weatherBean.getHumi() * 100.0);
            // Humidity is a fraction: 0.63 becomes 63 and shows as 湿度 63%. The cast truncates, so
            // 0.639 also shows 63.
            humiView.setText("湿度 ".concat(String.valueOf(_humi).concat("%")));
            //紫外线
            ultravioletView.setText("紫外线" + weatherBean.getLiving().getUltdesc());
            //温馨提示
            String _tipsText = LockerStateManager.getInstance().getWeatherTips(weatherBean);
            // The tip must split on commas into exactly two parts, title and value; "A,B" shows A
            // and stores B. Any other count leaves the tips view unchanged, and an empty tip hides
            // it.
            if (!TextUtils.isEmpty(_tipsText)) {
                String[] tips = _tipsText.split(",");
                if (tips != null && tips.length == 2) {
                    String title = tips[0];
                    if (!TextUtils.isEmpty(title)) {
                        tipsView.setText(title);
                        tipsView.setVisibility(View.VISIBLE);
                    }
                    String value = tips[1];
                    try {
                        if (!TextUtils.isEmpty(value)) {
                            tipsValue = value;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LockStatistics.reportTips(tipsValue, "0");
                }
            } else {
                tipsView.setVisibility(View.GONE);
            }
        }
        // These views exist in both layouts, so they are bound whatever showCard is.
        aqiView.setBackgroundResource(LockerStateManager.getInstance().getAqiBackground(weatherBean.getAqi()));
        aqiView.setText(LockerStateManager.getInstance().getAqiText(weatherBean.getAqi()));
        cityView.setText(LockerStateManager.getInstance().getCityText(weatherBean.getCity()));
        skyTextView.setText(weatherBean.getSkycon());
        tempView.setText(weatherBean.getTemp() + "");
        skyIcon.setImageResource(LockerStateManager.getInstance().getSkyIcon(weatherBean.getSkycon()));
    }

    public final void updateTimeViews(final TextView tvDate, final TextView tvTime) {
        Date _currentTime = new Date();
        // Uses the default locale: 24-hour time such as 09:05, and a date with the full weekday
        // name, two-digit day and two-digit month followed by 月.
        String _currentTimeStr = new SimpleDateFormat("HH:mm").format(_currentTime);
        String _currentDateStr = new SimpleDateFormat("EEEE dd MM月").format(_currentTime);
        tvDate.setText(_currentDateStr);
        tvTime.setText(_currentTimeStr);
    }

    public final void unlockExecute(Context context) {
        DebugFlagHolder.log(TAG, "[unLockExecute] fromReason:" + lockReason + "  isSystemLockEnable:" + LockScreenUtils.isSystemLockEnabled(context));
        // For reason 101 with the system lock enabled, the action stays in sLaterAction and only
        // sAllowShowAgain is cleared; startLockerActivity runs it on a later reason-300 event
        // after a showing. Otherwise the action runs now and is reset. The activity finishes
        // either way.
        if (lockReason == 101 && LockScreenUtils.isSystemLockEnabled(context)) {
            sAllowShowAgain = false;
        } else {
            LockScreenUtils.executeUnlockAction(context, sLaterAction);
            sLaterAction = 0;
        }
        this.finish();
    }

    public final void registerTimeReceiver(){
        // Fills the clock once right away, because ACTION_TIME_TICK arrives only at minute
        // boundaries and can only be received by a receiver registered in code.
        updateTimeViews(dateView, timeView);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        timeTickReceiver = new TimeTickReceiver(this);
        this.registerReceiver(timeTickReceiver, intentFilter);
    }
}
