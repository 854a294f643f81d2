/*
 * Shows in a toast the count recorded by the last RecoveryManager.restore(), and opens the
 * restored list when at least one copy was made. After release() clears the activity, calls do
 * nothing.
 */
package lib.shared.recovery.helper;

import android.app.Activity;
import android.widget.Toast;

import com.special.picturerecovery.PhotoRecoveryActivity;

import lib.shared.recovery.RecoveryManager;

/**
 * 恢复结果：告知恢复了几张，并打开已恢复的照片列表
 */
public class RestoreController {
    private Activity activity;

    public RestoreController(Activity activity) {
        this.activity = activity;
    }

    public void handleRecoveryResult() {
        if (activity == null) {
            return;
        }
        int count = RecoveryManager.getInstance().getRestoredCount();
        Toast.makeText(activity, "成功恢复" + count + "张照片", Toast.LENGTH_SHORT).show();
        if (count > 0) {
            PhotoRecoveryActivity.start(activity);
        }
    }

    public void release() {
        activity = null;
    }
}
