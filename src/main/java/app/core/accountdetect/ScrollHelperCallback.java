/*
 * Turns the list's total scroll offset into the header picture's alpha.
 */
package app.core.accountdetect;

import com.special.accountdetect.DetectDetailActivity;

/**
 * The header picture fades as the list scrolls up.
 */
public class ScrollHelperCallback {
    private final DetectDetailActivity activity;

    public ScrollHelperCallback(DetectDetailActivity activity) {
        this.activity = activity;
    }

    public void onScrolled(int scrollY) {
        // A height of at least 1 avoids dividing by zero before layout; for example, height 200
        // and scrollY 50 give alpha 0.75, and 200 or more gives 0.
        int height = Math.max(1, activity.blurImage.getHeight());
        activity.blurImage.setAlpha(1f - Math.min(1f, scrollY / (float) height));
    }
}
