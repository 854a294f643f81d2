/*
 * Hosts the security scan screen. start() launches it with a comefrom extra. onCreate() inflates
 * the layout, wires the title views, reports a stats event, starts the embedded fragment's scan,
 * and only then reads comefrom into comeFrom. The fragment calls back into getResString() and
 * getComeFrom(). Back presses and title taps both go through BackPressHandler with comeFrom.
 */
package com.ex.security;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.core.stats.report.StatsReporter;
import core.common.ui.ViewDecorator;
import lib.shared.business.navigation.BackPressHandler;

/**
 * 类简介：安全主界面
 */

public class SecurityMainActivity extends FragmentActivity implements View.OnClickListener {
    public View scanRoot;

    public SecurityTimeWallFragment timeWallFragment;

    // 标记是从哪里来的
    public int comeFrom = 0;
    public String getResString(int resId){
        return  getString(resId);
    }
    /**
     * Returns without launching when context is null or is an Activity that is already finishing.
     * A non-Activity context such as a Service or the Application gets FLAG_ACTIVITY_NEW_TASK,
     * because Android requires that flag to start an activity from outside an existing task.
     */
    public static void start(Context context, int comefrom) {
        if (context == null) {
            return;
        }
        boolean isCalledInActivity = context instanceof Activity;
        if (isCalledInActivity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
        }
        Intent intent = new Intent(context, SecurityMainActivity.class);
        intent.putExtra("comefrom", comefrom);
        if (!isCalledInActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public int getComeFrom() {
        return comeFrom;
    }

    public final void initViews() {
        // The fragment is found in the inflated layout, so initViews() must run after
        // setContentView(). onCreate() relies on timeWallFragment being non-null right after this.
        timeWallFragment = (SecurityTimeWallFragment) getSupportFragmentManager().findFragmentById(R.id.security_time_wall_fragment);

        scanRoot = findViewById(R.id.security_scan_root);
        View head = scanRoot.findViewById(R.id.title_layouts);
        head.setBackgroundColor(Color.TRANSPARENT);
        TextView title = findViewById(R.id.custom_title_txt);
        title.setOnClickListener(this);
    }

    public void setScanRootAnimation(int resId) {
        // A null scanRoot fails the instanceof test, so this does nothing before initViews() or
        // when the root is not a ViewGroup.
        if (scanRoot instanceof ViewGroup) {
            ViewDecorator.decorate(this, (ViewGroup) scanRoot, resId);
        }
    }

    public void setScanRootBackgroundColor(int bgColor) {
        if (scanRoot == null) {
            return;
        }
        scanRoot.setBackgroundColor(bgColor);
    }

    public void setTitleBackgroundColor(int bgColor) {
        if (scanRoot == null) {
            return;
        }
        View head = scanRoot.findViewById(R.id.title_layouts);
        head.setBackgroundColor(bgColor);
    }

    @Override
    public void onBackPressed() {
        // BackPressHandler decides first, using comeFrom. The default back behaviour runs only
        // when it returns false.
        if (!BackPressHandler.handle(comeFrom, this)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_main);
        initViews();
        StatsReporter.getInstance().report(9, 0);
        // comeFrom still holds 0 at this point. It takes the intent's comefrom value only on the
        // next lines, so anything that runs before them sees 0.
        timeWallFragment.startScanAsync();

        Intent intent = getIntent();
        comeFrom = intent.getIntExtra("comefrom", 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.custom_title_txt) {
            // 关闭
            onBackPressed();
        }
    }

}
