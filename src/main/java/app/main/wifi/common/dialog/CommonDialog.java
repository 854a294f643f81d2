/*
 * Adapts the WiFi framework's common dialog with resource-based title and message, button setters
 * that take text and a listener, and a show wrapper. Outside-touch cancelling is set at
 * construction through the base class's dialog field.
 */
package app.main.wifi.common.dialog;

import android.app.Activity;
import android.content.DialogInterface;

/** The landing page's dialog, on the WiFi pages' common dialog. */
public class CommonDialog extends module.base.wifi.framework.dialog.common.CommonDialog {
    public CommonDialog(Activity activity, boolean cancelOnTouchOutside) {
        super(activity);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    public void setTitleRes(int resId) {
        setTitle(resId);
    }

    public void setMessageRes(int resId) {
        // The resource is resolved with the dialog's own context, and getText keeps any styled
        // text in the resource.
        setMessage(dialog.getContext().getText(resId));
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener, int style) {
        positiveButton.setText(text);
        setPositiveListener(listener);
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener, int style) {
        negativeButton.setText(text);
        setNegativeListener(listener);
    }

    public void setCanCancel(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void showDialog() {
        show();
    }
}
