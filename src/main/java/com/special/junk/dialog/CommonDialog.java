/*
 * Wraps a platform dialog around a fixed layout with a title, a content text and two buttons; the
 * setters put text resources and click listeners on those views. The buttons do nothing else, so
 * their listeners must dismiss the dialog themselves.
 */
package com.special.junk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.special.clean.R;

/** A dialog with a title, a text, and confirm and cancel buttons. */
public class CommonDialog extends Dialog {
    public CommonDialog(Context context) {
        super(context);
        // The layout is set here so the setters' findViewById calls find their views at any time
        // after construction.
        setContentView(R.layout.clean_common_dialog);
    }

    /**
     * Overrides Dialog's own setTitle(int) and writes into the layout's title view instead of the
     * window title.
     */
    public void setTitle(int resId) {
        ((TextView) findViewById(R.id.clean_dialog_title)).setText(resId);
    }

    public void setContent(int resId) {
        ((TextView) findViewById(R.id.clean_dialog_content)).setText(resId);
    }

    public void setConfirmText(int resId) {
        ((TextView) findViewById(R.id.clean_dialog_confirm)).setText(resId);
    }

    public void setCancelText(int resId) {
        ((TextView) findViewById(R.id.clean_dialog_cancel)).setText(resId);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        findViewById(R.id.clean_dialog_confirm).setOnClickListener(listener);
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        findViewById(R.id.clean_dialog_cancel).setOnClickListener(listener);
    }
}
