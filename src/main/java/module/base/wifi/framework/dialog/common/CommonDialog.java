/*
 * Wraps a framework Dialog built from one layout, finding its title, message and two button views
 * once in the constructor. Show, dismiss, cancelable and dismiss-listener calls are forwarded to
 * that dialog. The message view starts hidden and appears only once setMessage is called. Button
 * clicks become DialogInterface callbacks carrying the standard positive or negative constant, so
 * one listener type serves both buttons.
 */
package module.base.wifi.framework.dialog.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.alterel.wifi.R;

/** The WiFi pages' dialog: a title, a message and a positive and a negative button. */
public class CommonDialog {
    public final Dialog dialog;
    public final TextView titleView;
    public final TextView messageView;
    public final TextView positiveButton;
    public final TextView negativeButton;

    public CommonDialog(Context context) {
        dialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView; the layout's own title
        // view takes the window title's place.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.wifi_dialog_common);
        titleView = dialog.findViewById(R.id.wifi_dialog_title);
        messageView = dialog.findViewById(R.id.wifi_dialog_message);
        positiveButton = dialog.findViewById(R.id.wifi_dialog_positive);
        negativeButton = dialog.findViewById(R.id.wifi_dialog_negative);
        // Hidden so that a dialog with only a title and buttons shows no empty message row.
        messageView.setVisibility(View.GONE);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setMessage(CharSequence text) {
        messageView.setText(text);
        // Any call shows the view, even one with empty text.
        messageView.setVisibility(View.VISIBLE);
    }

    public void setPositiveText(int resId) {
        positiveButton.setText(resId);
    }

    public void setNegativeText(int resId) {
        negativeButton.setText(resId);
    }

    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        bind(positiveButton, listener, DialogInterface.BUTTON_POSITIVE);
    }

    public void setNegativeListener(DialogInterface.OnClickListener listener) {
        bind(negativeButton, listener, DialogInterface.BUTTON_NEGATIVE);
    }

    /**
     * Each call replaces the button's earlier click listener. A click passes the wrapped dialog
     * and the given constant, but does not dismiss the dialog; the listener must call dismiss if
     * that is wanted.
     */
    private void bind(TextView button, final DialogInterface.OnClickListener listener, final int which) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(dialog, which);
            }
        });
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        // Runs on every dismissal, whether from dismiss, a cancel or the back key.
        dialog.setOnDismissListener(listener);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isDialogShowing() {
        return dialog.isShowing();
    }
}
