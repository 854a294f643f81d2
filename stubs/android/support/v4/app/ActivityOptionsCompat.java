package android.support.v4.app;

import android.os.Bundle;

/**
 * Stand-in for the support library's ActivityOptionsCompat, which ARouter's Postcard can carry;
 * the app passes none.
 */
public class ActivityOptionsCompat {
    public Bundle toBundle() {
        return null;
    }
}
