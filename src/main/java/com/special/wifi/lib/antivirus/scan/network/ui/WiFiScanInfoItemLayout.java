/*
 * One row of the scan checklist, built from its own inflated layout with a text label, an animated
 * check icon and pass and fail labels. The three state methods exclude each other: checking starts
 * the icon animation and hides both labels, while pass and fail stop it and show exactly one
 * label.
 */
package com.special.wifi.lib.antivirus.scan.network.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.wifi.R;

import module.base.wifi.entry.helper.FeatureFlags;

public class WiFiScanInfoItemLayout extends LinearLayout {

    public TextView textView;
    public ImageView checkIcon;
    public TextView passLabel;
    public TextView failLabel;


    public WiFiScanInfoItemLayout(Context context) {
        super(context);
        initViews();
    }

    public WiFiScanInfoItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Both constructors call this, so the child fields are set before any state method or setText
     * runs.
     */
    public final void initViews() {
        inflate(getContext(), R.layout.wifi_scan_info_item_layout, this);
        textView = findViewById(R.id.text);
        checkIcon = findViewById(R.id.status_check);
        passLabel = findViewById(R.id.status_pass);
        failLabel = findViewById(R.id.status_fail);
    }

    public void showCheckingState() {
        FeatureFlags.startAnimation(getContext(), checkIcon);
        passLabel.setVisibility(GONE);
        failLabel.setVisibility(GONE);
    }

    public void showFailState() {
        FeatureFlags.stopAnimation(checkIcon);
        passLabel.setVisibility(GONE);
        failLabel.setVisibility(VISIBLE);
    }

    public void showPassState() {
        FeatureFlags.stopAnimation(checkIcon);
        passLabel.setVisibility(VISIBLE);
        failLabel.setVisibility(GONE);
    }

    public void setText(CharSequence t) {
        textView.setText(t);
    }
}
