package module.base.wifi.antivirus.scan.boost.network.listener;

import com.alterel.wifi.R;
import com.special.wifi.antivirus.common.SafeShortCutHelper;
import com.special.wifi.lib.antivirus.scan.network.ui.WifiAssistantSettingActivity;

import module.base.wifi.settings.WifiSettings;

/**
 * The shortcut row: marks the speed-test shortcut as pending and pins it while the page has the
 * focus; otherwise the page pins it when it comes back (onResume).
 */
public class ShortcutTask implements Runnable {
    public final WifiAssistantSettingActivity activity;

    public ShortcutTask(WifiAssistantSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WifiSettings.getInstance().setShortcutPending(true);
        if (activity.windowFocused) {
            WifiSettings.getInstance().setShortcutPending(false);
            SafeShortCutHelper.addShortcut(activity.getString(R.string.intl_wifi_safe_setting_title),
                    R.drawable.wifi_scan_help_intl_speedtest_shortcut, 3,
                    activity.getString(R.string.intl_wifi_settings_shortcut_toast_sucess));
        }
    }
}
