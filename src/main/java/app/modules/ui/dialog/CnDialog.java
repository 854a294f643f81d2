/*
 * Builds a simple dialog from values kept in Builder: the builder only stores the title, message,
 * button texts and listeners, and create() passes itself to the private constructor. The layout is
 * inflated in onCreate, so the views exist only once the dialog has been shown, including the one
 * getMessageView returns. Each button runs its listener, if it has one, and then dismisses the
 * dialog.
 */
package app.modules.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.special.setting.R;

/** The app's plain dialog: a title, a message and up to two buttons, each of which closes it. */
public class CnDialog extends Dialog {
    /**
     * Read only in onCreate, so builder changes made before the dialog is first shown still apply.
     */
    private final Builder builder;
    private TextView messageView;

    private CnDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_dialog_cn);
        ((TextView) findViewById(R.id.dialog_title)).setText(builder.title);
        messageView = (TextView) findViewById(R.id.dialog_message);
        messageView.setText(builder.message);
        bindButton((TextView) findViewById(R.id.dialog_btn_positive), builder.positiveText,
                builder.positiveListener, DialogInterface.BUTTON_POSITIVE);
        bindButton((TextView) findViewById(R.id.dialog_btn_negative), builder.negativeText,
                builder.negativeListener, DialogInterface.BUTTON_NEGATIVE);
    }

    /**
     * A null text hides the button with GONE and attaches no click handler, so an unset button
     * takes no space. The listener gets this dialog and which, the DialogInterface constant for
     * that slot.
     */
    private void bindButton(TextView button, CharSequence text, final OnClickListener listener, final int which) {
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CnDialog.this, which);
                }
                // Dismissal comes after the listener, so the listener runs while the dialog is
                // still showing; a null listener just closes it.
                dismiss();
            }
        });
    }

    /** The message's view, once the dialog is shown. */
    public TextView getMessageView() {
        return messageView;
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int textRes, OnClickListener listener) {
            // The resource is turned into text here, with the builder's context, not when the
            // dialog is shown.
            this.positiveText = context.getText(textRes);
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CnDialog create() {
            return new CnDialog(this);
        }
    }
}
