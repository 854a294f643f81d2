package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

/**
 * Hands an activity's result back to the one that started it for a result, as the system does
 * when it finishes (Robolectric's controllers don't).
 */
public class HostResults {
    public static void deliver(Activity finished, Activity caller) {
        try {
            shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        } catch (RuntimeException notStartedForResult) {
            // started with startActivity: no result goes back
        }
    }
}
