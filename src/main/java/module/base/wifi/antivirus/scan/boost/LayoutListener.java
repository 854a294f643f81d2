package module.base.wifi.antivirus.scan.boost;

import android.view.ViewTreeObserver;

import com.special.wifi.lib.antivirus.scan.WiFiBoostActivity;

/** Once the result card is laid out, it is the page's content: back leaves through the result. */
public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WiFiBoostActivity activity;

    public LayoutListener(WiFiBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.contentView = WiFiBoostActivity.getResultView(activity);
    }
}
