/*
 * Hidden-click callback that copies the clicked view's text to the system clipboard and confirms
 * it with a toast.
 */
package app.modules.setting.about;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.special.setting.R;
import com.special.setting.aboutus.CnAboutActivity;

import app.core.util.ToastUtils;
import app.modules.setting.view.ViewUtils;

/** Hidden clicks on the device-info text: the shown IDs go to the clipboard. */
public class LogDialogCallback implements ViewUtils.ImageCallback {
    private final CnAboutActivity activity;

    public LogDialogCallback(CnAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(View view) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The view must be a TextView or the cast throws. The label only describes the clip; the
        // copied text is whatever the view shows at that moment.
        clipboard.setPrimaryClip(ClipData.newPlainText("device info", ((TextView) view).getText()));
        ToastUtils.show(activity, activity.getString(R.string.set_about_info_copied));
    }
}
