/*
 * Opens the restored picture the user tapped in PicRecoveryResultPreviewActivity, looked up by its
 * position in the activity's photo list.
 */
package lib.shared.recovery;

import android.view.View;
import android.widget.AdapterView;

import com.special.picturerecovery.PhotoRecoveryActivity;
import com.special.picturerecovery.PicRecoveryResultPreviewActivity;

/** A tap on a restored picture opens it. */
public class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    private final PhotoRecoveryActivity activity;

    public PhotoItemClickListener(PhotoRecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the activity's list directly, so the grid must show that list in
        // the same order with no extra rows.
        PicRecoveryResultPreviewActivity.start(activity, PhotoRecoveryActivity.getPhotos(activity).get(position));
    }
}
