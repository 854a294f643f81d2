package app.common.service.startup;

import android.content.Context;

import com.garvafen.aegis.native1.receiver.MainProcessStartReceiver;
import com.special.base.application.BaseApplication;
import com.special.notification.feature.FeaturesNotifyService;

/**
 * The permanent service's background work: the feature cards' alarm chain is armed now and again
 * each time the main process starts.
 */
public class ServiceInitializer {
    public static void init() {
        MainProcessStartReceiver.register(BaseApplication.getAppContext(), new MainProcessStartReceiver.MainProcessStartListener() {
            @Override
            public void onMainProcessStart(Context context) {
                FeaturesNotifyService.scheduleNext();
            }
        });
        FeaturesNotifyService.scheduleNext();
    }
}
