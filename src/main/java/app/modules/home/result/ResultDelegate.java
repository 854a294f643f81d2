package app.modules.home.result;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * The home's popup once the startup flow is done, and the results of screens it started. No
 * popup content is in the build yet: the callback hears that nothing was shown.
 */
public class ResultDelegate {
    public interface PopupCallback {
        void onPopupResult(boolean shown);
    }

    public void show(Activity activity, PopupCallback callback) {
        if (callback != null) {
            callback.onPopupResult(false);
        }
    }

    public void onResult(int requestCode, int resultCode, Intent data) {
        Log.i("ResultDelegate", "request=" + requestCode + "&result=" + resultCode);
    }
}
