/*
 * Compound view for one image slot in the feedback form. It inflates an add image and a delete
 * image and hands their clicks to AddClickListener and DeleteClickListener. The owner registers an
 * OperListener, and setImage fills the slot, stops further add clicks, shows the delete image and
 * reports onImageAdded. Visibility helpers let the owner show or hide the whole slot and check its
 * state.
 */
package com.special.setting.feedback.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.special.setting.R;

import app.modules.setting.feedback.widget.AddClickListener;
import app.modules.setting.feedback.widget.DeleteClickListener;

public class FeedbackAddView extends RelativeLayout {

    public ImageView addImage;
    public ImageView deleteImage;
    /**
     * Custom id kept apart from the framework view id; getId and setId below read and write only
     * this field, so getId returns 0 until setId is called.
     */
    public int id;
    public OperListener operListener;

    public FeedbackAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.set_feedback_tag_feedback_add_view_layout, this);
        addImage = (ImageView) findViewById(R.id.add_image);
        deleteImage = (ImageView) findViewById(R.id.delete_img);
        addImage.setOnClickListener(new AddClickListener(this));
        deleteImage.setOnClickListener(new DeleteClickListener(this));
    }

    /**
     * Static accessor; the result is null until setOnFeedbackOperListener has been called.
     */
    public static OperListener getOperListener(FeedbackAddView view) {
        return view.operListener;
    }

    public boolean isDeleteHidden() {
        // Only GONE counts as hidden, so an INVISIBLE delete image returns false.
        if (deleteImage.getVisibility() == GONE) {
            return true;
        }
        return false;
    }

    public boolean isHidden() {
        // As with the delete image, only GONE counts here; INVISIBLE returns false.
        if (getVisibility() == GONE) {
            return true;
        }
        return false;
    }

    public void show() {
        // Visibility is set only when it differs, so repeated calls make no redundant change.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }

    public void hide() {
        if (getVisibility() != GONE) {
            setVisibility(GONE);
        }
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public void setOnFeedbackOperListener(OperListener operListener) {
        this.operListener = operListener;
    }

    public void setImage(Bitmap bitmap) {
        this.addImage.setImageBitmap(bitmap);
        // Once an image is set, the add image stops taking clicks, so tapping a filled slot no
        // longer triggers the add action.
        this.addImage.setClickable(false);
        this.deleteImage.setVisibility(VISIBLE);
        // The listener is optional; without one the image is still shown and the delete image
        // still appears.
        if (this.operListener != null) {
            this.operListener.onImageAdded();
        }
    }

    public interface OperListener {
        void onAddClick();

        void onImageAdded();

        void onDeleteClick(int id);

        void onImageDeleted(int id);
    }
}
