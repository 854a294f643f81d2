package app.modules.common.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.special.base.application.BaseApplication;
import com.special.setting.R;

import java.util.UUID;

/** The IDs the about page's hidden dialog shows: channel, Android ID and the app's device ID. */
public class DeviceInfo {
    public static int getChannelId() {
        return BaseApplication.getAppContext().getResources().getInteger(R.integer.set_channel_id);
    }

    public static String getAid() {
        return Settings.Secure.getString(BaseApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Made once per install and kept in the app's preferences. */
    public static String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
