package app.modules.setting.about;

import android.view.View;

import com.special.setting.aboutus.CnAboutActivity;

import app.modules.setting.view.ViewUtils;

/** The about logo's hidden clicks: the dialog with the device info and the log switch. */
public class AvatarCallback implements ViewUtils.ImageCallback {
    private final CnAboutActivity activity;

    public AvatarCallback(CnAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(View view) {
        CnAboutActivity.showDeviceInfo(activity);
    }
}
