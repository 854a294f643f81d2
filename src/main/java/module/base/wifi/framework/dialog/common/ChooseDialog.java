package module.base.wifi.framework.dialog.common;

import android.content.Context;

/** A CommonDialog offering a choice (its style number is the caller's). */
public class ChooseDialog extends CommonDialog {
    public final int style;

    public ChooseDialog(Context context, int style) {
        super(context);
        this.style = style;
    }
}
