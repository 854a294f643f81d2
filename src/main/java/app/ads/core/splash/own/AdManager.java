package app.ads.core.splash.own;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.special.base.application.BaseApplication;

import java.util.List;

import adserver.AdServer;
import app.ads.core.AdPreloader;
import app.core.splash.config.SplashConfig;

/**
 * Loads and shows the app's own splash ad: a preloaded ad of the position, else one asked from the
 * ad server; it shows for the configured time, then tells the callback it is finished.
 */
public class AdManager {
    public static final int ERROR_NO_AD = 1;
    private static final AdManager INSTANCE = new AdManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdCallback callback;
    private boolean loading;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void setAdCallback(AdCallback callback) {
        this.callback = callback;
        if (callback == null) {
            loading = false;
            handler.removeCallbacksAndMessages(null);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(final String posId) {
        loading = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdServer.Ad ad = AdPreloader.getInstance().take(posId);
                if (ad == null) {
                    List<AdServer.Ad> ads = AdServer.request(posId, 1);
                    ad = ads.isEmpty() ? null : ads.get(0);
                }
                AdCallback cb = callback;
                loading = false;
                if (cb == null) {
                    return;
                }
                if (ad == null) {
                    cb.onAdFailed(ERROR_NO_AD);
                    return;
                }
                cb.onAdLoaded(createView(ad));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onAdFinished();
                        }
                    }
                }, SplashConfig.getShowTime());
            }
        });
    }

    private View createView(AdServer.Ad ad) {
        TextView view = new TextView(BaseApplication.getAppContext());
        view.setText(ad.title);
        view.setTextSize(24);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAdClicked();
                }
            }
        });
        return view;
    }
}
