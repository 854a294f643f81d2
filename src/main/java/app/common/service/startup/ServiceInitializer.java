package app.common.service.startup;

import android.content.Context;

import com.garvafen.aegis.native1.receiver.MainProcessStartReceiver;
import com.special.base.application.BaseApplication;
import com.special.locker.receiver.ScreenOnOffReceiver;
import com.special.notification.feature.FeaturesNotifyService;

/**
 * The permanent service's background work: the feature cards' alarm chain is armed now and again
 * each time the main process starts, and the lock screen's screen on/off receiver is registered
 * once.
 */
public class ServiceInitializer {
    private static ScreenOnOffReceiver screenReceiver;

    public static void init() {
        if (screenReceiver == null) {
            screenReceiver = new ScreenOnOffReceiver();
            screenReceiver.registerScreenReceiver(BaseApplication.getAppContext());
        }
        MainProcessStartReceiver.register(BaseApplication.getAppContext(), new MainProcessStartReceiver.MainProcessStartListener() {
            @Override
            public void onMainProcessStart(Context context) {
                FeaturesNotifyService.scheduleNext();
            }
        });
        FeaturesNotifyService.scheduleNext();
    }
}
