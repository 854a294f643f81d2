package app.modules.setting.view;

import android.os.SystemClock;
import android.view.View;

/** View helpers of the settings screens. */
public class ViewUtils {
    /** Clicks in a row that open a hidden action. */
    public static final int HIDDEN_CLICKS = 5;
    /** The longest pause between two clicks of one row, in ms. */
    public static final long CLICK_GAP = 600;

    public interface ImageCallback {
        void onCallback(View view);
    }

    /**
     * The callback runs on the HIDDEN_CLICKS-th click of a row of quick clicks on the view; a
     * pause longer than CLICK_GAP starts a new row.
     */
    public static void bindClickCallback(View view, final ImageCallback callback) {
        view.setOnClickListener(new View.OnClickListener() {
            private int count;
            private long last;

            @Override
            public void onClick(View v) {
                long now = SystemClock.uptimeMillis();
                count = now - last > CLICK_GAP ? 1 : count + 1;
                last = now;
                if (count >= HIDDEN_CLICKS) {
                    count = 0;
                    callback.onCallback(v);
                }
            }
        });
    }
}
