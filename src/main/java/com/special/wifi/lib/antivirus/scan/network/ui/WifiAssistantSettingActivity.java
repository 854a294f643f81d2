/*
 * Settings screen with four toggles (risk cleaner, network check, speed optimize and real-time
 * protection), a shortcut row and a title that closes the screen. initViews draws each custom
 * switch from stored values; onClick flips one setting, redraws its switch through setSwitchState,
 * saves it and, for three of the toggles, sends a code to StatReporter. Real-time protection reads
 * a stored mode when the real-time setting is on and otherwise asks WifiProtectionUtils. onResume
 * adds a pending home-screen shortcut when the window did not have focus.
 */
package com.special.wifi.lib.antivirus.scan.network.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.wifi.R;
import com.special.wifi.antivirus.common.SafeShortCutHelper;
import com.special.wifi.common.safe.bridge.KsBaseActivity;

import module.base.wifi.entry.helper.EntryGuard;
import module.base.wifi.framework.stats.report.core.StatReporter;
import module.base.wifi.framework.ui.ThemeHelper;
import module.base.wifi.settings.WifiProtectionUtils;
import module.base.wifi.settings.WifiSettings;
import module.base.wifi.antivirus.scan.prefs.WifiSafeSettings;
import module.base.wifi.antivirus.scan.boost.network.listener.ShortcutTask;
import com.core.thread.pool.TaskRunner;

public class WifiAssistantSettingActivity extends KsBaseActivity implements View.OnClickListener {
    /**
     * Starts true and holds the last focus change; onResume runs before focus returns, so it sees
     * the value from before the window regains focus.
     */
    public boolean windowFocused = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // An intent that EntryGuard rejects is replaced with an empty one before super.onCreate,
        // so later getIntent calls see no extras.
        if (!EntryGuard.isAllowed(this.getIntent())) {
            setIntent(new Intent());
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_scan_help_intl_wifi_assistant_setting_layout);
        setStatusBarColor(ThemeHelper.getThemeColor());

        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The pending flag is cleared before the shortcut is added, so one request adds the
        // shortcut once.
        if (!windowFocused && WifiSettings.getInstance().isShortcutPending()) {
            WifiSettings.getInstance().setShortcutPending(false);
            SafeShortCutHelper.addShortcut(getString(R.string.intl_wifi_safe_setting_title),
                    R.drawable.wifi_scan_help_intl_speedtest_shortcut,
                    3,
                    getString(R.string.intl_wifi_settings_shortcut_toast_sucess));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        windowFocused = hasFocus;
    }

    public final void initViews() {
        findViewById(R.id.risk_cleaner_item).setOnClickListener(this);
        findViewById(R.id.switch_wifi_risk_cleaner_toggle_layout).setOnClickListener(this);
        findViewById(R.id.check_networks_item).setOnClickListener(this);
        findViewById(R.id.switch_wifi_check_networks_toggle_layout).setOnClickListener(this);
        findViewById(R.id.speed_optimize_item).setOnClickListener(this);
        findViewById(R.id.switch_wifi_speed_optimize_toggle_layout).setOnClickListener(this);
        findViewById(R.id.real_time_protection_item).setOnClickListener(this);
        findViewById(R.id.switch_wifi_real_time_protection_toggle_layout).setOnClickListener(this);
        findViewById(R.id.shortcut_item).setOnClickListener(this);
        findViewById(R.id.cms_common_title_text).setOnClickListener(this);
        ((TextView) findViewById(R.id.cms_common_title_text)).setText(
                R.string.wifi_assistant_settings);

        setRiskCleanerOn(WifiSettings.getInstance().isRiskCleanerOn());
        setNetworkCheckOn(WifiSettings.getInstance().isNetworkCheckOn());
        // Defaults to true, so if the support check throws, the item stays visible.
        boolean support = true;
        try {
            support = WifiProtectionUtils.isSpeedOptimizeSupported();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The speed optimize item is hidden when not supported
        setSpeedOptimizeOn(WifiSafeSettings.isSpeedOptimizeOn(), support);
        setRealTimeProtectionOn(isRealTimeProtectionOn());
    }

    /**
     * Checked in order: with the stored real-time setting on, the result is whether the mode is
     * not 0; otherwise the system check decides, and true is returned if that throws. If reading
     * the setting throws, it counts as off and the system check is used.
     */
    public final boolean isRealTimeProtectionOn() {
        boolean setting = false;
        try {
            setting = WifiSettings.getInstance().isRealTimeSettingOn();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (setting) {
            return WifiSettings.getInstance().getRealTimeMode() != 0;
        }
        try {
            return WifiProtectionUtils.isRealTimeProtectionEnabled();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // Report code for the toggled setting, -1 when nothing is reported
        int op = -1;

        int id = view.getId();
        if (id == R.id.cms_common_title_text) {
            if (!isFinishing()) {
                finish();
            }
        } else if (id == R.id.risk_cleaner_item
                || id == R.id.switch_wifi_risk_cleaner_toggle_layout) {
            // Flips the stored value, not the switch view, so the view and the store end up the
            // same; turning it on reports 22 and off reports 21.
            boolean on = !WifiSettings.getInstance().isRiskCleanerOn();
            setRiskCleanerOn(on);
            WifiSettings.getInstance().setRiskCleanerOn(on);

            op = on ? 22 : 21;
            if (on) {
                WifiSettings.getInstance().resetRiskCleanerState(0);
            }

        } else if (id == R.id.check_networks_item
                || id == R.id.switch_wifi_check_networks_toggle_layout) {
            // This toggle reports nothing, so op stays -1.
            boolean on = !WifiSettings.getInstance().isNetworkCheckOn();
            setNetworkCheckOn(on);
            WifiSettings.getInstance().setNetworkCheckOn(on);

        } else if (id == R.id.speed_optimize_item
                || id == R.id.switch_wifi_speed_optimize_toggle_layout) {
            boolean on = !WifiSafeSettings.isSpeedOptimizeOn();
            // Passes show as true, so the switch is redrawn even though an item hidden in
            // initViews stays GONE.
            setSpeedOptimizeOn(on, true);
            WifiSafeSettings.setSpeedOptimizeOn(on);

            op = on ? 26 : 25;
        } else if (id == R.id.real_time_protection_item
                || id == R.id.switch_wifi_real_time_protection_toggle_layout) {
            // With the stored setting on, any mode other than 1 counts as turning it on; for
            // example, mode 0 gives on = true and writes 1. The mode written is always 1 or 0.
            boolean on;
            if (WifiSettings.getInstance().isRealTimeSettingOn()) {
                on = WifiSettings.getInstance().getRealTimeMode() != 1;
            } else {
                on = !WifiProtectionUtils.isRealTimeProtectionEnabled();
            }
            setRealTimeProtectionOn(on);
            WifiSettings.getInstance().setRealTimeMode(on ? 1 : 0);

            op = on ? 100 : 101;
        } else if (id == R.id.shortcut_item) {

            // The shortcut is created on TaskRunner rather than on the UI thread, and no code is
            // reported.
            TaskRunner.run(new ShortcutTask(this));
            op = -1;
        }

        // Only a code of 0 or more is reported, passed as the fifth argument.
        if (op >= 0) {
            StatReporter.report(0, 0, 0, 0, op, 0, 0);
        }
    }

    public final void setNetworkCheckOn(boolean on) {
        View button = findViewById(R.id.switch_check_wifi_network_button);
        View slot = findViewById(R.id.switch_check_wifi_network_slot);

        setSwitchState(on, button, slot);
    }

    public final void setSpeedOptimizeOn(boolean on, boolean show) {
        if (!show) {
            findViewById(R.id.speed_optimize_item).setVisibility(View.GONE);
        } else {
            View button = findViewById(R.id.switch_wifi_speed_optimize_button);
            View slot = findViewById(R.id.switch_wifi_speed_optimize_slot);
            setSwitchState(on, button, slot);
        }
    }

    public final void setRiskCleanerOn(boolean on) {
        View button = findViewById(R.id.switch_wifi_wifi_risk_cleaner_button);
        View slot = findViewById(R.id.switch_wifi_wifi_risk_cleaner_slot);
        setSwitchState(on, button, slot);
    }

    public final void setRealTimeProtectionOn(boolean on) {
        View button = findViewById(R.id.switch_wifi_real_time_protection_button);
        View slot = findViewById(R.id.switch_wifi_real_time_protection_slot);
        setSwitchState(on, button, slot);
    }

    /**
     * The switch button's parent must be a RelativeLayout for this cast. The opposite alignment
     * rule is removed (set to 0) before the new one is added; keeping both ALIGN_PARENT_LEFT and
     * ALIGN_PARENT_RIGHT would stretch the knob across the slot.
     */
    public final void setSwitchState(boolean on, View switchButton, View switchSlot) {
        Resources res = getResources();
        if (on) {
            switchButton.setBackgroundDrawable(res.getDrawable(R.drawable.wifi_scan_applock_secretbox_toggle_button_on));
            switchSlot.setBackgroundDrawable(res.getDrawable(R.drawable.wifi_scan_applock_secretbox_toggle_slot_on));
            // Move the knob to the right
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                    switchButton.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            switchButton.setLayoutParams(lp);
        } else {
            switchButton.setBackgroundDrawable(res.getDrawable(R.drawable.wifi_scan_help_applock_secretbox_toggle_button_off));
            switchSlot.setBackgroundDrawable(res.getDrawable(R.drawable.wifi_scan_help_applock_secretbox_toggle_slot_off));
            // Move the knob to the left
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                    switchButton.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            switchButton.setLayoutParams(lp);
        }
    }
}
