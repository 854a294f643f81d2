package app.modules.setting.feedback.widget;

import android.view.View;

import com.special.setting.feedback.widget.FeedbackAddView;

/** A click on an empty image slot: its listener picks an image for it. */
public class AddClickListener implements View.OnClickListener {
    private final FeedbackAddView slot;

    public AddClickListener(FeedbackAddView slot) {
        this.slot = slot;
    }

    @Override
    public void onClick(View v) {
        FeedbackAddView.OperListener listener = FeedbackAddView.getOperListener(slot);
        if (listener != null) {
            listener.onAddClick();
        }
    }
}
