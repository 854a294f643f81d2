package app.core.accountdetect.data;

import com.special.accountdetect.DetectMainActivity;

/**
 * The account check's way out: nothing stands between the back button and leaving.
 */
public class ExitHelper {
    public static void onBack(DetectMainActivity.OnFinishListener listener) {
        listener.onFinish();
    }
}
