package base.main.locker.task;

import com.ads.sdk.callback.AdCallback;
import com.ads.sdk.data.AdData;
import com.special.locker.ui.CtwzActivity;

import base.main.locker.config.LockTimeRecorder;

/** The backup position's load: a loaded ad is shown, a failure leaves the slot empty. */
public class BackupAdLoadCallback implements AdCallback {
    private final CtwzActivity activity;

    public BackupAdLoadCallback(CtwzActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(AdData adData) {
        LockTimeRecorder.getInstance().saveTime(System.currentTimeMillis());
        CtwzActivity.displayAd(activity, adData);
    }

    @Override
    public void onAdFailed(String posId) {
    }
}
