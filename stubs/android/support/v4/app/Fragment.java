package android.support.v4.app;

import android.os.Bundle;

/**
 * Stand-in for the support library's Fragment, which ARouter's compiler and navigation check
 * routes against; the app's fragments are androidx ones.
 */
public class Fragment {
    public void setArguments(Bundle args) {
    }
}
