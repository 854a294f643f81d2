/*
 * Thin CommonDialog subclass whose setters forward to the base dialog's title, message,
 * positive-button listener and dismiss listener. The two setListener overloads are told apart by
 * the type of listener passed.
 */
package app.main.wifi.base.permission.dialog;

import android.content.Context;
import android.content.DialogInterface;

import module.base.wifi.framework.dialog.common.CommonDialog;

/** The dialog that says why a feature needs a permission. */
public class PermissionDialog extends CommonDialog {
    public PermissionDialog(Context context) {
        super(context);
    }

    public void setTitleRes(int resId) {
        setTitle(resId);
    }

    public void setContent(String content) {
        setMessage(content);
    }

    public void setListener(DialogInterface.OnClickListener positive) {
        setPositiveListener(positive);
    }

    /**
     * Passing null here needs a cast to pick one of the two overloads.
     */
    public void setListener(DialogInterface.OnDismissListener dismiss) {
        setDismissListener(dismiss);
    }
}
