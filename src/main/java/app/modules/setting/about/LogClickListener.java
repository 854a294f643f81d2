/*
 * Dialog button listener that flips the app-wide AppLogger switch in memory and shows a toast with
 * the new state.
 */
package app.modules.setting.about;

import android.content.DialogInterface;

import com.special.setting.aboutus.CnAboutActivity;

import app.core.util.AppLogger;
import app.core.util.ToastUtils;

/** The device-info dialog's log button: turns the app's log on or off. */
public class LogClickListener implements DialogInterface.OnClickListener {
    private final CnAboutActivity activity;

    public LogClickListener(CnAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Each click toggles the switch, so two clicks restore the earlier state.
        AppLogger.enabled = !AppLogger.enabled;
        ToastUtils.show(activity, "日志" + (AppLogger.enabled ? "已打开" : "已关闭"));
    }
}
