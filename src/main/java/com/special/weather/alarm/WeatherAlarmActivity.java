/*
 * Shows the weather alarms carried by a WeatherBean in a list. start puts the bean in the intent
 * under "key_weatherbean". onCreate inflates the layout, binds the views and then reads the bean.
 * The activity closes itself when there is no bean or its alarm list is null or empty; otherwise
 * the alarms go to an adapter on the ListView.
 */
package com.special.weather.alarm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.special.base.activity.BaseActivity;
import com.special.connector.weather.bean.WeatherBean;
import com.special.weather.R;

import app.core.util.StatusBarUtil;
import app.core.weather.alarm.AlarmAdapter;
import app.core.weather.alarm.AlarmTitleClickListener;

import java.util.List;

public class WeatherAlarmActivity extends BaseActivity {

    public RelativeLayout titleRoot;
    public ImageView titleIcon;
    public TextView titleText;
    public LinearLayout rootLayout;
    public ListView alarmList;

    public AlarmAdapter alarmAdapter;
    public List<WeatherBean.AlarmBean> alarms;

    public static void start(Context context, WeatherBean weatherBean) {
        Intent intent = new Intent(context, WeatherAlarmActivity.class);
        intent.putExtra("key_weatherbean", weatherBean);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wth_activity_weatheralarm);
        initViews();
        // initViews must run first because showAlarms uses alarmList and would fail on a null
        // view.
        loadIntentData();
    }

    public final void initViews() {
        titleRoot = findViewById(R.id.rl_weathercity_titleroot);
        titleIcon = findViewById(R.id.iv_weathercity_titleicon);
        titleText = findViewById(R.id.tv_weathercity_title);
        rootLayout = findViewById(R.id.ll_weatheralarm_root);
        alarmList = findViewById(R.id.ll_weatheralarm_list);
        // Tints the status bar area over rootLayout with a fixed blue, given as an RGB hex colour.
        StatusBarUtil.setColor(this, rootLayout, Color.parseColor("#25AAFF"));

        titleText.setText("预警信息");
        titleRoot.setOnClickListener(new AlarmTitleClickListener(this));
    }

    public final void loadIntentData() {
        Intent intent = getIntent();
        // The extra is checked for null here and read again below, so the cast only happens on a
        // present value.
        if (intent == null || intent.getSerializableExtra("key_weatherbean") == null) {
            finish();
            return;
        }
        WeatherBean bean = (WeatherBean) intent.getSerializableExtra("key_weatherbean");
        alarms = bean.getAlarm();
        // An empty list also closes the activity, so the list is never shown without entries.
        if (alarms == null || alarms.size() <= 0) {
            finish();
            return;
        }
        showAlarms();
    }

    public final void showAlarms() {
        // The adapter is created and attached once; any later call only passes the current alarms
        // to it through setData.
        if (alarmAdapter == null) {
            alarmAdapter = new AlarmAdapter();
            alarmList.setAdapter(alarmAdapter);
        }
        alarmAdapter.setData(alarms);
    }

}
