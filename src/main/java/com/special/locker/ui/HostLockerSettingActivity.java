package com.special.locker.ui;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.special.locker.R;

import com.alibaba.android.arouter.launcher.ARouter;
import app.core.stats.report.StatsReporter;
import base.main.locker.stats.LockStatistics;
import base.main.locker.config.LockTimeRecorder;

/**
 * Locker on/off screen. Leaving it any way other than the user-leave hint sends the splash path to
 * ARouter for navigation when it is destroyed.
 */
public class HostLockerSettingActivity extends Activity implements View.OnClickListener {
    // 是否主动离开
    public boolean leftByUser = false;
    public ImageButton backButton;
    public TextView toggleText;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        /* 返回 */
        if (R.id.btn_back_main == id) {
            finish();
        } else if (R.id.tv_close == id) {
            // The stored flag decides the toggle. While the locker is on the label reads "关闭",
            // so a tap turns it off and swaps the label.
            if (LockTimeRecorder.getInstance().isLockerEnabled()) {
                toggleText.setText("打开");
                LockTimeRecorder.getInstance().setLockerEnabled(false);
            } else {
                toggleText.setText("关闭");
                LockTimeRecorder.getInstance().setLockerEnabled(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_setting_host_locker);

        backButton = (ImageButton) findViewById(R.id.btn_back_main);
        toggleText = (TextView) findViewById(R.id.tv_close);
        toggleText.setText(LockTimeRecorder.getInstance().isLockerEnabled() ? "关闭" : "打开");

        backButton.setOnClickListener(this);
        toggleText.setOnClickListener(this);
        //设置下划线
        toggleText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //消除画笔锯齿
        toggleText.getPaint().setAntiAlias(true);
        StatsReporter.getInstance().report(104, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Home or recents set the flag in onUserLeaveHint, which skips the splash jump. The back
        // button and system finishes do not set it.
        if (!leftByUser) {
            ARouter.getInstance().build("/splash/SplashActivity").navigation();
        }
        leftByUser = false;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, so each exit with the locker disabled reports one more event.
        if (!LockTimeRecorder.getInstance().isLockerEnabled()) {
            LockStatistics.report((byte) 13);
        }
    }

    @Override
    public void onUserLeaveHint() {
        // Must be set before finish() so that the following onDestroy sees it.
        leftByUser = true;
        super.onUserLeaveHint();
        finish();
    }
}
