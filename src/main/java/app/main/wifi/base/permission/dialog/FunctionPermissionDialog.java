package app.main.wifi.base.permission.dialog;

import android.content.Context;

/** The permission dialog of one feature (its number is the caller's). */
public class FunctionPermissionDialog extends PermissionDialog {
    public final int function;

    public FunctionPermissionDialog(Context context, int function) {
        super(context);
        this.function = function;
    }
}
