/*
 * Turns the scanner's running flag into the fragment's status: running shows status 1, and a stop
 * changes nothing here.
 */
package core.security.scan;

import com.ex.security.SecurityTimeWallFragment;

/** A running scanner shows the page's scanning state (1). */
public class StateCallback {
    private final SecurityTimeWallFragment fragment;

    public StateCallback(SecurityTimeWallFragment fragment) {
        this.fragment = fragment;
    }

    public void onStateChanged(boolean running) {
        if (running) {
            fragment.showStatus(1);
        }
    }
}
