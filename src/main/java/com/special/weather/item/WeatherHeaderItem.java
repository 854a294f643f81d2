/*
 * Builds the top weather panel: it inflates the header layout, sizes it from the status bar
 * height, and then shows a pull-to-refresh indicator, current conditions, a two-day forecast, a
 * scrolling alarm strip and a scrolling tips strip. setWeatherData is the main entry point. It
 * stores the bean in a shared field that bindWeatherViews, refreshAlarm, refreshTips and
 * getAqiDrawable all read, so that field must be set before they run. The refresh methods drive
 * one loading area in turn: showLoading, showRefreshingState or startRefreshAnimation show it, and
 * refreshSuccess or onRefreshFailed stop the spinner and hand the space back to the publish time.
 * startFlippers and stopFlippers resume and pause both strips.
 */
package com.special.weather.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.special.connector.weather.bean.WeatherBean;
import com.special.weather.R;
import com.special.weather.alarm.VerticalScrollLayout;

import lib.common.util.DensityUtils;
import app.core.util.StatusBarHelper;
import base.common.util.StringHelper;
import base.common.weather.TipsAdapter;
import base.common.weather.WeatherUtils;
import app.core.weather.alarm.AlarmAdapter;
import base.common.weather.header.AlarmClickListener;
import base.common.weather.header.RefreshSuccessRunnable;
import base.common.weather.report.AlarmReporter;
import base.common.weather.report.AlarmStatReporter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能：头部天气信息视图
 */
public class WeatherHeaderItem extends FrameLayout implements View.OnClickListener {
    public LayoutInflater inflater;
    public Context context;

    public ImageView bgImage;
    public TextView tempText;
    public TextView skyText;
    public TextView windText;
    public TextView humidityText;
    public TextView ultravioletText;

    public View aqiColorView;
    public TextView aqiDescText;

    public TextView todaySkyText;
    public TextView todayTempText;
    public ImageView todaySkyPic;

    public TextView tomorrowSkyText;
    public TextView tomorrowTempText;
    public ImageView tomorrowSkyPic;

    public LinearLayout loadingLayout;
    public ImageView loadingIcon;

    public LinearLayout aqiLayout;
    public RelativeLayout tempLayout;
    public LinearLayout headerDescLayout;
    public LinearLayout currentLayout;
    public LinearLayout loadingTempLayout;

    public VerticalScrollLayout alarmFlipper;
    public AlarmAdapter alarmAdapter;
    public LinearLayout alarmLayout;

    public VerticalScrollLayout tipsFlipper;
    public TipsAdapter tipsAdapter;
    public LinearLayout tipsLayout;

    /**
     * Cached layout params of loadingLayout, fetched lazily by setLoadingLayoutParams on its first
     * call and then changed in place on later calls.
     */
    public ViewGroup.MarginLayoutParams loadingLayoutParams;

    /** 头部内容 */
    public RelativeLayout headerContainer;

    /** 头部内容容器高度 */
    public int maxHeight;

    /** 下拉刷新动画的默认位置 */
    public int defaultMarginTop;
    /** 底部发布时间 */
    public TextView pubdateText;
    /** 底部刷新指示文本 */
    public TextView loadingText;

    /**
     * Null until the first setWeatherData call; hideLoading and onRefreshFailed only bring back
     * the publish time when it is set.
     */
    public WeatherBean weatherBean;

    /** 用于保存上次上报日志的时间 */
    public long lastReportTime = 0L;

    public WeatherHeaderItem(Context context) {
        this(context, null);
    }

    public WeatherHeaderItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.wth_weather_item_header, this);
        bgImage = (ImageView) view.findViewById(R.id.weather_header_layout);
        tempText = (TextView) view.findViewById(R.id.weather_temp);
        skyText = (TextView) view.findViewById(R.id.weather_sky);
        windText = (TextView) view.findViewById(R.id.weather_wind);
        humidityText = (TextView) view.findViewById(R.id.weather_humi);
        ultravioletText = (TextView) view.findViewById(R.id.weather_ultdesc);

        aqiColorView = view.findViewById(R.id.weather_aqi_color);
        aqiDescText = (TextView) view.findViewById(R.id.weather_aqi_desc);

        todaySkyText = (TextView) view.findViewById(R.id.weather_today_sky);
        todayTempText = (TextView) view.findViewById(R.id.weather_today_temp);
        todaySkyPic = (ImageView) view.findViewById(R.id.weather_today_sky_pic);

        tomorrowSkyText = (TextView) view.findViewById(R.id.weather_tomorrow_sky);
        tomorrowTempText = (TextView) view.findViewById(R.id.weather_tomorrow_temp);
        tomorrowSkyPic = (ImageView) view.findViewById(R.id.weather_tomorrow_sky_pic);

        loadingLayout = (LinearLayout) view.findViewById(R.id.weather_layout_loading);
        loadingIcon = (ImageView) view.findViewById(R.id.weather_loading);

        aqiLayout = (LinearLayout) view.findViewById(R.id.weather_aqi_layout);
        tempLayout = (RelativeLayout) view.findViewById(R.id.weather_temp_layout);
        headerDescLayout = (LinearLayout) view.findViewById(R.id.weather_header_desc);
        currentLayout = (LinearLayout) view.findViewById(R.id.weather_current);
        loadingTempLayout = (LinearLayout) view.findViewById(R.id.weather_loading_temp);
        alarmFlipper = (VerticalScrollLayout) view.findViewById(R.id.weather_alarm_desc);
        alarmLayout = (LinearLayout) view.findViewById(R.id.weather_alarm_layout);
        tipsFlipper = (VerticalScrollLayout) view.findViewById(R.id.weather_tips_desc);
        tipsLayout = (LinearLayout) view.findViewById(R.id.weather_tips_layout);
        headerContainer = (RelativeLayout) view.findViewById(R.id.weather_header_container);
        loadingText = (TextView) view.findViewById(R.id.weather_loading_text);
        pubdateText = (TextView) view.findViewById(R.id.weather_pubdate);
        // 发布时间默认隐藏
        pubdateText.setVisibility(GONE);
        // 初始化布局高度
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBarHeight = StatusBarHelper.getStatusBarHeight(context);
        }
        // For example, a 72px status bar at density 3.0 gives about 72 + 228 = 300px, and the
        // alarm strip is pushed down by exactly this amount just below.
        maxHeight = statusBarHeight + DensityUtils.dp2px(context, 76.0F);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) alarmLayout.getLayoutParams();
        layoutParams.topMargin = maxHeight;
        alarmLayout.setLayoutParams(layoutParams);
        // The background image is the status bar height plus 360dp tall, so it also covers the
        // area behind the status bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)bgImage.getLayoutParams();
        params.height = statusBarHeight + DensityUtils.dp2px(context, 360.0F);
        bgImage.setLayoutParams(params);
        // Resting top margin of the loading indicator; refreshSuccess applies it again through
        // setLoadingLayoutParams.
        defaultMarginTop = statusBarHeight + DensityUtils.dp2px(context, 10.0F);

        afterInit();
    }

    public final void afterInit(){

    }

    //region Getter & Setter

    public static Context getItemContext(WeatherHeaderItem item) {
        return item.context;
    }

    public static WeatherBean getWeatherBean(WeatherHeaderItem item) {
        return item.weatherBean;
    }

    public static LinearLayout getLoadingLayout(WeatherHeaderItem item) {
        return item.loadingLayout;
    }

    public static TextView getPubdateText(WeatherHeaderItem item) {
        return item.pubdateText;
    }

    public int getDefaultMarginTop() {
        return defaultMarginTop;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    /**
     * 设置背景图片
     *
     * @param imgRes 图片资源
     */
    public void setBgRes(int imgRes) {
        // A resource id of 0 is ignored, which leaves the current image in place.
        if (bgImage != null && imgRes != 0) {
            bgImage.setImageResource(imgRes);
        }
    }

    /**
     * Moves the loading indicator vertically. The params object is fetched once and reused, and an
     * unchanged margin returns early so no new layout pass is requested.
     */
    public void setLoadingLayoutParams(int topMargin) {
        if (loadingLayoutParams == null) {
            loadingLayoutParams = (MarginLayoutParams) loadingLayout.getLayoutParams();
        }
        if (loadingLayoutParams.topMargin == topMargin) return;
        loadingLayoutParams.topMargin = topMargin;
        loadingLayout.setLayoutParams(loadingLayoutParams);
    }

    /**
     * Builds a rectangle with 2dp corners, filled with the colour that WeatherUtils maps from the
     * current AQI. It reads weatherBean without a check, and its only caller is bindWeatherViews,
     * which runs it after that method's null check.
     */
    private Drawable getAqiDrawable() {
        GradientDrawable aqiBackgrond = new GradientDrawable();
        aqiBackgrond.setShape(GradientDrawable.RECTANGLE); // 有矩形，圆形，横向渐变，纵向渐变等。
        aqiBackgrond.setCornerRadius(DensityUtils.dp2px(getContext(), 2.0F));
        aqiBackgrond.setColor(getResources().getColor(WeatherUtils.getAqiColorRes(weatherBean.getAqi())));
        return aqiBackgrond;
    }

    //endregion

    /**
     * 加载动画
     *
     * @param text 提示文本
     */
    public void showLoading(String text) {
        // Only acts while the indicator is hidden, so text and icons set by other methods survive
        // repeated calls while it is showing. A null or empty text falls back to the default
        // release-to-refresh prompt.
        if (loadingLayout.getVisibility() == GONE || loadingLayout.getVisibility() == INVISIBLE) {
            loadingLayout.setVisibility(VISIBLE);
            pubdateText.setVisibility(GONE);
            loadingIcon.setImageResource(R.drawable.wth_icon_weather_loading);
            if (StringHelper.isEmpty(text)) {
                loadingText.setText("松开刷新");
            } else {
                loadingText.setText(text);
            }
        }
    }

    /**
     * 隐藏加载动画
     */
    public void hideLoading() {
        // The publish time replaces the indicator only when data has been loaded; with no bean the
        // footer stays hidden.
        if (loadingLayout.getVisibility() == VISIBLE) {
            loadingLayout.setVisibility(GONE);
            if (weatherBean != null) {
                pubdateText.setText(WeatherUtils.formatPubdate(weatherBean.getPubdate()));
                pubdateText.setVisibility(VISIBLE);
            }
        }
    }

    /** 是否正在加载 */
    public boolean isLoading() {
        // Reports visibility only, not whether the spinner animation is running.
        return loadingLayout.getVisibility() == VISIBLE;
    }

    /**
     * 设置天气信息
     *
     * @param weatherBean 天气信息
     */
    public void setWeatherData(WeatherBean weatherBean) {
        // The bean is stored first because every step below reads the field rather than a
        // parameter. showContent then hides the loader and reveals the content blocks before they
        // are filled.
        this.weatherBean = weatherBean;
        showContent();
        bindWeatherViews();
        refreshAlarm();
        refreshTips();
    }

    /**
     * 隐藏加载动画并显示天气内容
     */
    public final void showContent() {
        loadingLayout.setVisibility(GONE);
        tempLayout.setVisibility(VISIBLE);
        headerDescLayout.setVisibility(VISIBLE);
        currentLayout.setVisibility(VISIBLE);
        aqiLayout.setVisibility(VISIBLE);
    }

    /**
     * 开始轮播
     */
    public void startFlippers() {
        // Each strip starts only when its adapter exists, it holds more than one item and it is
        // not already flipping; a single item stays still.
        if (alarmFlipper != null && !alarmFlipper.isFlipping() && alarmAdapter != null && alarmAdapter.getCount() > 1) {
            alarmFlipper.startFlipping();
        }
        if (tipsFlipper != null && !tipsFlipper.isFlipping() && tipsAdapter != null && tipsAdapter.getCount() > 1) {
            tipsFlipper.startFlipping();
        }
    }

    /**
     * 开始刷新动画
     */
    public void startRefreshAnimation() {
        // Unlike showRefreshingState, this leaves the icon and text as they are and also reveals
        // loadingTempLayout, which refreshSuccess and onRefreshFailed hide again.
        if (loadingTempLayout != null) {
            loadingTempLayout.setVisibility(VISIBLE);
        }
        if (loadingIcon != null && loadingLayout != null) {
            pubdateText.setVisibility(GONE);
            loadingLayout.setVisibility(VISIBLE);
            // Makes one full turn per second about the icon's centre and repeats until
            // clearAnimation is called in refreshSuccess or onRefreshFailed.
            RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setFillAfter(true);//设置动画播放完停留到最后一帧
            rotateAnimation.setDuration(1000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            loadingIcon.startAnimation(rotateAnimation);
        }
    }

    /** 进入刷新状态 */
    public void showRefreshingState() {
        // Uses the same spinner as startRefreshAnimation, but also resets the icon and shows the
        // refreshing text, and leaves loadingTempLayout alone.
        if (loadingIcon != null && loadingLayout != null) {
            pubdateText.setVisibility(GONE);
            loadingLayout.setVisibility(VISIBLE);
            loadingIcon.setImageResource(R.drawable.wth_icon_weather_loading);
            loadingText.setText("正在刷新…");
            RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(1000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            loadingIcon.startAnimation(rotateAnimation);
        }
    }

    /** 下拉刷新成功 */
    public void refreshSuccess(final String tips, final RefreshCallback callback) {
        if (loadingIcon != null && loadingLayout != null) {
            // The spinner stops before the callback runs, so the caller sees a still icon when
            // onComplete fires.
            loadingIcon.clearAnimation();
            // 通知刷新完成
            if (callback != null) {
                callback.onComplete();
            }
            // 重置为 “正在刷新…”
            showLoading("正在刷新…");
            // Returns the indicator to its resting offset in case a pull gesture moved it.
            setLoadingLayoutParams(defaultMarginTop);
            loadingIcon.setImageResource(R.drawable.wth_icon_weather_loading_finish);
            loadingText.setText("刷新成功！");
            // 隐藏底层的View
            if (loadingTempLayout != null) {
                loadingTempLayout.setVisibility(GONE);
            }
            // The success state stays on screen for 1000ms before RefreshSuccessRunnable runs with
            // the tips text. Posting it through loadingLayout queues it on that view's UI thread.
            loadingLayout.postDelayed(new RefreshSuccessRunnable(this, tips), 1000);
        }
    }

    /** 刷新失败，停止刷新动画 */
    public void onRefreshFailed() {
        // Failure hides the indicator at once, with no success frame, and shows the publish time
        // again when data exists.
        if (loadingTempLayout != null) {
            loadingTempLayout.setVisibility(GONE);
        }
        if (loadingIcon != null && loadingLayout != null) {
            loadingIcon.clearAnimation();
            loadingLayout.setVisibility(GONE);
            if (weatherBean != null) {
                pubdateText.setText(WeatherUtils.formatPubdate(weatherBean.getPubdate()));
                pubdateText.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 停止轮播
     */
    public void stopFlippers() {
        // Only stops a strip that is running, so calling this twice in a row has no further
        // effect.
        if (alarmFlipper != null && alarmFlipper.isFlipping()) {
            alarmFlipper.stopFlipping();
        }
        if (tipsFlipper != null && tipsFlipper.isFlipping()) {
            tipsFlipper.stopFlipping();
        }
    }

    /**
     * 刷新预警内容
     */
    public final void refreshAlarm() {
        // A null bean, a null alarm list or an empty list all hide the strip with INVISIBLE, which
        // keeps its space; refreshTips uses GONE instead.
        if (weatherBean == null || weatherBean.getAlarm() == null || (weatherBean.getAlarm() != null && weatherBean.getAlarm().size() <= 0)) {
            alarmLayout.setVisibility(INVISIBLE);
            return;
        }

        // A new click listener is attached on every refresh that has alarms, replacing the
        // previous one.
        alarmFlipper.setOnClickListener(new AlarmClickListener(this));

        List<WeatherBean.AlarmBean> alarm = weatherBean.getAlarm();
        // The adapter is created and attached once; later refreshes only replace its data.
        if (alarmAdapter == null) {
            alarmAdapter = new AlarmAdapter();
            alarmFlipper.setAdapter(alarmAdapter);
        }
        alarmAdapter.setData(alarm);
        if (alarm.size() <= 1) {
            alarmFlipper.stopFlipping();
        } else {
            alarmFlipper.startFlipping();
        }
        alarmLayout.setVisibility(VISIBLE);

        // 上报预警展示，500ms 内不重复上报
        if(lastReportTime==0 || System.currentTimeMillis() - lastReportTime > 500){
            AlarmReporter.report((byte)1, (byte)3);
            AlarmStatReporter.report((byte)1, (byte)3);
            lastReportTime = System.currentTimeMillis();
        }


    }

    /**
     * 绑定天气界面视图
     */
    public final void bindWeatherViews() {
        if (weatherBean == null) {
            return;
        }
        // Concatenating with an empty string turns the int temperature into text.
        tempText.setText("" + weatherBean.getTemp());
        skyText.setText(weatherBean.getSkycon());
        windText.setText(weatherBean.getWd() + weatherBean.getWp() + "级");
        // Humidity is a fraction: 0.655 becomes 65.5, and the int cast truncates it to 65%.
        humidityText.setText("湿度 " + ((int)(weatherBean.getHumi() * 100.0)) + "%");
        ultravioletText.setText("紫外线" + weatherBean.getLiving().getUltdesc());
        // 空气质量
        aqiDescText.setText(WeatherUtils.getAqiDesc(weatherBean.getAqi()));
        aqiColorView.setBackgroundDrawable(getAqiDrawable());

        List<WeatherBean.DailyBean> daily = weatherBean.getDaily();
        // The forecast rows and the publish time are only bound when the list has more than two
        // entries, although only the first two are read.
        if (daily != null && daily.size() > 2) {
            WeatherBean.DailyBean todayDailyBean = daily.get(0);
            WeatherBean.DailyBean tomorrowDailyBean = daily.get(1);
            if (todayDailyBean != null) {
                todaySkyText.setText(todayDailyBean.getSkycon());
                todayTempText.setText(todayDailyBean.getTempmin() + "℃/" + todayDailyBean.getTempmax() + "℃");
                todaySkyPic.setImageResource(WeatherUtils.getSkyconIcon(todayDailyBean.getSkycon()));
            }
            if (tomorrowDailyBean != null) {
                tomorrowSkyText.setText(tomorrowDailyBean.getSkycon());
                tomorrowTempText.setText(tomorrowDailyBean.getTempmin() + "℃/" + tomorrowDailyBean.getTempmax() + "℃");
                tomorrowSkyPic.setImageResource(WeatherUtils.getSkyconIcon(tomorrowDailyBean.getSkycon()));
            }
            // 发布时间
            pubdateText.setText(WeatherUtils.formatPubdate(weatherBean.getPubdate()));
            pubdateText.setVisibility(VISIBLE);
        }
    }

    /**
     * 刷新建议
     */
    public final void refreshTips() {
        // Tips are hidden with GONE when there is no bean or when buildTips returns nothing, which
        // includes a publish time that failed to parse.
        if (weatherBean == null) {
            tipsLayout.setVisibility(GONE);
            return;
        }
        List<String> list = buildTips(weatherBean);
        if (list == null || list.isEmpty()) {
            tipsLayout.setVisibility(GONE);
            return;
        }
        if (tipsAdapter == null) {
            tipsAdapter = new TipsAdapter();
            tipsFlipper.setAdapter(tipsAdapter);
        }
        tipsAdapter.setData(list);
        // A single tip is shown without flipping.
        if (list.size() <= 1) {
            tipsFlipper.stopFlipping();
        } else {
            tipsFlipper.startFlipping();
        }
        tipsLayout.setVisibility(VISIBLE);
    }

    /**
     * 构建天气建议
     *
     * @param bean 天气对象
     * @return 建议列表
     */
    public final List<String> buildTips(WeatherBean bean) {
        // Collects advice strings from three independent checks, all keyed to the hour and day of
        // month of the publish time. If that time is null or fails to parse, baseHour stays -1 and
        // the list comes back empty.
        List<String> mTips = new ArrayList<>();
        //###############################################
        // 1、判断雨雪天气
        //###############################################
        String pubdate = bean.getPubdate();
        // The publish time carries seconds while hourly entries stop at minutes, so two formats
        // are needed; both parse in the default time zone.
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat hourFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date pubDate = null;
        try {
            pubDate = pubdate == null ? null : dataFormat.parse(pubdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int baseHour = -1;
        int baseDate = -1;
        if (pubDate != null) {
            // getHours and getDate give the hour of day and the day of month; the month is never
            // compared, so matching below uses day and hour only.
            baseHour = pubDate.getHours();
            baseDate = pubDate.getDate();
            List<WeatherBean.HourlyBean> hourly = bean.getHourly();
            if (hourly != null && !hourly.isEmpty()) {
                String sky = bean.getSkycon();
                boolean isRain = false;
                boolean isSnow = false;
                boolean isHail = false;
                boolean isFine = false;
                if (sky != null) {
                    // The current sky counts as fine only when it is exactly clear or cloudy and
                    // there are no alarms. The hail, snow and rain flags start true when that
                    // weather is already happening, so no tip announces it.
                    isFine = "晴".equals(sky) || "多云".equals(sky);
                    if (bean.getAlarm() != null && bean.getAlarm().size() > 0) {
                        isFine = false;
                    }
                    if (sky.contains("冰雹")) {
                        isHail = true;
                    } else if (sky.contains("雪")) {
                        isSnow = true;
                    } else if (sky.contains("雨")) {
                        isRain = true;
                    }
                }
                // count is the number of hours after the publish hour, starting at 1 for the first
                // entry after the matching one.
                int count = 1;
                boolean isBaseHour = false;
                for (int i = 0; i < hourly.size(); i++) {
                    WeatherBean.HourlyBean hourlyBean = hourly.get(i);
                    if (hourlyBean != null) {
                        Date hourDate = null;
                        try {
                            hourDate = hourFormat.parse(hourlyBean.getDate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (hourDate != null) {
                            int hour = hourDate.getHours();
                            int date = hourDate.getDate();
                            // Entries before the publish hour are skipped. The matching entry
                            // itself is skipped too and only marks where counting starts; entries
                            // that fail to parse are ignored without advancing count.
                            if (date == baseDate && baseHour == hour) {
                                isBaseHour = true;
                                continue;
                            }
                            if (isBaseHour) {
                                String tHourSky = hourlyBean.getSkycon();
                                if (tHourSky != null) {
                                    if (tHourSky.contains("冰雹")) {
                                        // Each kind of weather is announced once, at its first
                                        // future hour. For example, with a clear sky at 8:00 and
                                        // rain first appearing in the 10:00 entry, the rain tip
                                        // gets count 2.
                                        if (!isHail) {
                                            mTips.add(getResources().getString(R.string.wth_weather_tips_bad_hail, count));
                                            isHail = true;
                                        }
                                    } else if (tHourSky.contains("雪")) {
                                        if (!isSnow) {
                                            mTips.add(getResources().getString(R.string.wth_weather_tips_bad_snow, count));
                                            isSnow = true;
                                        }
                                    } else if (tHourSky.contains("雨")) {
                                        if (!isRain) {
                                            mTips.add(getResources().getString(R.string.wth_weather_tips_bad_rain, count));
                                            isRain = true;
                                        }
                                    }
                                    // The good-weather tip needs a publish hour from 5 to 21, a
                                    // fine current sky, and the next two hours both exactly clear
                                    // or cloudy. Once any of these breaks, isFine stays false for
                                    // the rest of the loop.
                                    if (baseHour >= 5 && baseHour <= 21 && count <= 2 && isFine) {
                                        isFine = ("晴".equals(tHourSky) || "多云".equals(tHourSky));
                                        if (count == 2 && isFine) {
                                            mTips.add(getResources().getString(R.string.wth_weather_tips_good));
                                        }
                                    }
                                }
                                // At most four future hours are examined; count is checked before
                                // it is incremented, so the loop ends after the fourth.
                                if (count == 4) {
                                    break;
                                }
                                count++;
                            }
                        }
                    }
                }
            }
            //###############################################
            // 2、判断天气大幅度变化 PM5:00-9:00之间的预测
            //###############################################
            if (baseHour >= 17 && baseHour <= 21) {
                List<WeatherBean.DailyBean> daily = bean.getDaily();
                if (daily != null && daily.size() >= 2) {
                    WeatherBean.DailyBean today = daily.get(0);
                    WeatherBean.DailyBean tomorrow = daily.get(1);
                    if (today != null && tomorrow != null) {
                        int tMax = today.getTempmax();
                        int nMax = tomorrow.getTempmax();
                        int result = tMax - nMax;
                        if (result >= 5 || result <= -5) {
                            mTips.add(getResources().getString(R.string.wth_weather_tips_diff));
                        }
                    }
                }
            }
            //###############################################
            // 3、今天体感气温
            //###############################################
            if (baseHour >= 5 && baseHour <= 10) {  // 早晨5点~10点区间
                String[] weatherTemp = getResources().getStringArray(R.array.wth_weather_tips);
                int feel = bean.getTemp();
                int index = 0;
                if (feel >= 33) {
                    index = 0;
                } else if (feel >= 28) {
                    index = 1;
                } else if (feel >= 25) {
                    index = 2;
                } else if (feel >= 20) {
                    index = 3;
                } else if (feel >= 15) {
                    index = 4;
                } else if (feel >= 5) {
                    index = 5;
                } else if (feel >= -15) {
                    index = 6;
                } else {
                    index = 7;
                }
                if (index < weatherTemp.length) {
                    mTips.add(weatherTemp[index]);
                }
            }
        }
        return mTips;
    }

    //region 点击事件

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    //endregion

    public interface RefreshCallback {
        void onComplete();
    }

}
