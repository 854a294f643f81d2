/*
 * Shows the wifi card: signal band and icon, network name, device count, delay and a close icon.
 * The constructor creates a WifiDetector and calls initView, which binds the views and makes the
 * wifi and container layouts clickable when the AssistantSettings flag allows. initView also
 * starts a one-second Timer running SignalRefreshTask, hands a SpeedRefreshTask to TaskRunner, and
 * fills signal and name once directly. The static accessors let those task and listener classes
 * read and write delayValue and the text views and start detection. Tapping a layout opens the
 * speed test page and finishes the host activity; detaching cancels the timer.
 */
package com.special.assistant.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.assistant.R;
import com.special.assistant.ui.CMAssisantHomeActivity;

import app.core.assistant.config.AssistantPrefs;
import app.core.assistant.config.AssistantSettings;
import app.core.assistant.report.AssistantStats;
import app.core.assistant.util.wifi.WifiDetector;
import app.core.assistant.util.wifi.WifiInfoUtil;
import app.core.assistant.widget.ScanContext;
import app.core.assistant.widget.SignalRefreshTask;
import app.core.assistant.widget.SpeedRefreshTask;
import com.core.thread.pool.TaskRunner;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;

public class WifiSceneView extends LinearLayout implements View.OnClickListener {
    public RelativeLayout wifiLayout;
    public LinearLayout containerLayout;
    public Context context;
    public ImageView closeIcon;
    public ImageView networkTypeIcon;
    public TextView signalStrengthText;
    public TextView deviceCountText;
    public TextView networkDelayText;
    public TextView networkNameText;
    /**
     * Delay text that stays in place until a value arrives through setDelayValue.
     */
    public String delayValue = "99";
    public WifiDetector wifiDetector;
    /**
     * Created by startTimer; java.util.Timer runs its tasks on its own background thread, not the
     * UI thread.
     */
    public Timer refreshTimer;

    public WifiSceneView(Context context) {
        super(context);
        this.context = context;
        wifiDetector = new WifiDetector();
        initView();
    }

    public static String getDelayValue(WifiSceneView view) {
        return view.delayValue;
    }

    /**
     * Returns its argument so a caller can store and use the value in one expression.
     */
    public static String setDelayValue(WifiSceneView view, String delayValue) {
        view.delayValue = delayValue;
        return delayValue;
    }

    public static TextView getNetworkDelayText(WifiSceneView view) {
        return view.networkDelayText;
    }

    public static TextView getDeviceCountText(WifiSceneView view) {
        return view.deviceCountText;
    }

    public static void runDetection(WifiSceneView view) {
        view.startDetection();
    }

    public final void updateNetworkName() {
        if (networkNameText == null) {return;}
        String ssid = WifiInfoUtil.getNetworkName(context);
        HashMap<String,Long> map = AssistantPrefs.getInstance().getWifiTimeMap();
        // Only a non-empty SSID with a stored map is recorded. Otherwise the map is left alone,
        // but the text below is still set to the SSID.
        if(map != null && !TextUtils.isEmpty(ssid)){
            //delete wifi registered for a long time ago.
            long current = System.currentTimeMillis();
            // Hours to milliseconds, e.g. 24 hours gives 24 × 3,600,000 = 86,400,000 ms.
            long settintsExpireInMillis = AssistantSettings.getWifiExpireHours() * 60 * 60 * 1000;
            Iterator<Map.Entry<String,Long>> iterator =   map.entrySet().iterator();
            while(iterator.hasNext()){
                Map.Entry<String,Long> entry = iterator.next();
                // An entry exactly at the expiry age counts as expired. Removal goes through the
                // iterator, so changing the map mid-loop raises no
                // ConcurrentModificationException.
                if(current - entry.getValue() >= settintsExpireInMillis){
                    iterator.remove();
                }
            }
            //save new wifi to preference
            map.put(ssid, current);
            AssistantPrefs.getInstance().saveWifiTimeMap(map);
        }
        networkNameText.setText(ssid);
    }

    public final void startDetection() {
        if (wifiDetector == null) {return;}
        // Hands the detector a ScanContext bound to this view; scan results come back through that
        // object rather than through this method.
        wifiDetector.setScanListener(new ScanContext(this));
    }

    public final void updateSignalStrength() {
        if (signalStrengthText == null || networkTypeIcon == null) {return;}
        int signal = WifiInfoUtil.getSignalStrength(context);
        // Bands in dBm: 0 to -60, below -60 to -70, below -70 to -80, below -80 to -100, and below
        // -100, each with its own text and icon. For example, -65 falls in the second band and
        // shows cmlocker_drawable_wifi1. Positive readings reach the last branch, which writes
        // "--" and leaves the icon unchanged.
        if (signal <= 0 && signal >= -60) {
            signalStrengthText.setText("非常好");
            networkTypeIcon.setBackgroundResource(R.drawable.cmlocker_drawable_wifi);
        } else if (signal < -60 && signal >= -70) {
            signalStrengthText.setText("好");
            networkTypeIcon.setBackgroundResource(R.drawable.cmlocker_drawable_wifi1);
        } else if (signal < -70 && signal >= -80) {
            signalStrengthText.setText("一般");
            networkTypeIcon.setBackgroundResource(R.drawable.cmlocker_drawable_wifi2);
        } else if (signal < -80 && signal >= -100) {
            networkTypeIcon.setBackgroundResource(R.drawable.cmlocker_drawable_wifi3);
            signalStrengthText.setText("差");
        } else if (signal < -100) {
            networkTypeIcon.setBackgroundResource(R.drawable.cmlocker_drawable_wifi4);
            signalStrengthText.setText("极差");
        } else {
            signalStrengthText.setText("--");
        }
    }

    @Override
    public void onClick(View v) {

        if (v == null) {return;}
        int id = v.getId();
        if (id == R.id.image_view_wifi_scene_close) {
            CMAssisantHomeActivity.finishActivity();
            AssistantStats.record(11,6);
        } else if (id == R.id.layout_wifi) {
            // Both layouts open the same speed test route with enter_from 2; only the stat code,
            // 13 or 14, tells them apart. The cast below needs the view to be built with an
            // Activity context, otherwise it throws ClassCastException.
            ARouter.getInstance()
                    .build("/wifi/WifiSpeedTestPortalActivity")
                    .withInt("enter_from", 2)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
            AssistantStats.record(13,6);
            ((Activity)context).finish();
        } else if (id == R.id.layout_container) {
            ARouter.getInstance()
                    .build("/wifi/WifiSpeedTestPortalActivity")
                    .withInt("enter_from", 2)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
            AssistantStats.record(14,6);
            ((Activity)context).finish();
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the repeating SignalRefreshTask; the timer is non-null whenever initView ran.
        if (this.refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    public final  void initView(){

        if (context == null) {
            context = getContext();
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.assistant_wifi_scene_layout, this);
        // Inflating with a root returns that root, this view, so the lookups below search the
        // freshly added children.
        if (inflate == null) {return;}

        deviceCountText = (TextView) inflate.findViewById(R.id.text_view_check_device_count);
        networkDelayText = (TextView) inflate.findViewById(R.id.text_view_check_network_delay);
        networkNameText = (TextView) inflate.findViewById(R.id.text_view_network_name);
        signalStrengthText = (TextView) inflate.findViewById(R.id.text_view_check_signal_strength_count);
        closeIcon = (ImageView) inflate.findViewById(R.id.image_view_wifi_scene_close);
        networkTypeIcon = (ImageView) inflate.findViewById(R.id.image_view_network_type);
        closeIcon.setOnClickListener(this);

        // isWifiConnected returns the AssistantSettings scene flag rather than querying the
        // connection. When it is false the two layouts are never looked up, stay null and get no
        // click listener.
        if (isWifiConnected()) {
            wifiLayout = (RelativeLayout) inflate.findViewById(R.id.layout_wifi);
            containerLayout = (LinearLayout) inflate.findViewById(R.id.layout_container);
            wifiLayout.setVisibility(View.VISIBLE);
            wifiLayout.setOnClickListener(this);
            containerLayout.setOnClickListener(this);
            AssistantStats.record(12,6);
        }

        // The timer's first SignalRefreshTask fires right away on the timer thread; the direct
        // calls below also fill signal and name on the calling thread.
        startTimer();
        observeDelay();
        updateSignalStrength();
        updateNetworkName();
    }

    public final void observeDelay() {

        TaskRunner.execute(new SpeedRefreshTask(this));
    }

    public final boolean isWifiConnected() {
        return  AssistantSettings.isWifiSceneEnabled();
    }

    public final void startTimer() {
        refreshTimer = new Timer();
        // A delay of 0 and a period of 1000 ms give a first run at once and then one each second
        // until cancel().
        refreshTimer.schedule(new SignalRefreshTask(this), 0, 1000);
    }




}
