package lib.adsdk.core.ui.view.impression;

import android.content.Context;
import android.view.View;

/** Calls the listener once the view has been laid out on screen. */
public class ImpressionTracker {
    private static final ImpressionTracker INSTANCE = new ImpressionTracker();

    public static ImpressionTracker getInstance() {
        return INSTANCE;
    }

    public void track(Context context, View view, Runnable listener) {
        view.post(listener);
    }
}
