/*
 * Builds a third-party splash ad in a step the constructor posts to the main thread. The step
 * requests one ad, shows its title as a full-size text view in the container, and reports present,
 * click and dismiss to the listener. Nothing happens until the posted step runs, and a finishing
 * activity skips it.
 */
package app.ads.core.splash.third;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import adserver.AdServer;
import app.core.splash.config.SplashConfig;

/**
 * Asks the third-party ad network for a splash ad and shows it in the given container; the
 * listener hears whether one came, a click, and its end after the configured time.
 */
public class ThirdPartyAdLoader {
    /** Events of a third-party splash ad. */
    public interface Listener {
        void onAdPresent(View adView);

        void onNoAd(int errorCode);

        void onAdClicked();

        void onAdDismissed();
    }

    /**
     * Error code passed to onNoAd when the request returns no ad.
     */
    public static final int ERROR_NO_AD = 1;

    public ThirdPartyAdLoader(final Activity activity, final ViewGroup container, final Listener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The step runs later, so the activity may have begun finishing in the meantime;
                // then nothing is requested or reported.
                if (activity.isFinishing()) {
                    return;
                }
                // Requests one ad for the configured id; only the first result is used.
                List<AdServer.Ad> ads = AdServer.request(SplashConfig.getThirdAdId(), 1);
                if (ads.isEmpty()) {
                    listener.onNoAd(ERROR_NO_AD);
                    return;
                }
                TextView view = new TextView(activity);
                view.setText(ads.get(0).title);
                // setTextSize(float) takes scaled pixels, so 24 follows the user's font size
                // setting.
                view.setTextSize(24);
                view.setTextColor(Color.WHITE);
                view.setBackgroundColor(Color.rgb(0x43, 0xA0, 0x47));
                view.setGravity(Gravity.CENTER);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClicked();
                    }
                });
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdPresent(view);
                // Dismiss fires SplashConfig.getShowTime() milliseconds after onAdPresent.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdDismissed();
                    }
                }, SplashConfig.getShowTime());
            }
        });
    }
}
