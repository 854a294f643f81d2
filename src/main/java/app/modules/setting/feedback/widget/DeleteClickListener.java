package app.modules.setting.feedback.widget;

import android.view.View;

import com.special.setting.R;
import com.special.setting.feedback.widget.FeedbackAddView;

/**
 * A click on a slot's delete button: the listener drops the slot's image, the slot shows the add
 * image again and takes add clicks, and the listener is told once the slot is empty.
 */
public class DeleteClickListener implements View.OnClickListener {
    private final FeedbackAddView slot;

    public DeleteClickListener(FeedbackAddView slot) {
        this.slot = slot;
    }

    @Override
    public void onClick(View v) {
        FeedbackAddView.OperListener listener = FeedbackAddView.getOperListener(slot);
        if (listener != null) {
            listener.onDeleteClick(slot.getId());
        }
        slot.addImage.setImageResource(R.drawable.set_feedback_tag_add_image);
        slot.addImage.setClickable(true);
        slot.deleteImage.setVisibility(View.GONE);
        if (listener != null) {
            listener.onImageDeleted(slot.getId());
        }
    }
}
