/*
 * Receives the restored pictures found by the loader and hands them to PhotoRecoveryActivity: it
 * stores the list, shows it, then updates which views are visible.
 */
package lib.shared.recovery;

import com.special.picturerecovery.PhotoRecoveryActivity;

import java.util.List;

import lib.shared.recovery.model.PhotoItem;

/** Shows the restored pictures PhotoLoader found on the restored list. */
public class PhotoLoadCallback {
    private final PhotoRecoveryActivity activity;

    public PhotoLoadCallback(PhotoRecoveryActivity activity) {
        this.activity = activity;
    }

    public void onLoaded(List<PhotoItem> photos) {
        // Results that arrive after the screen has begun finishing are dropped, so a closing
        // activity's views are never touched.
        if (activity.isFinishing()) {
            return;
        }
        // The list is stored first so that PhotoItemClickListener reads the same list the grid
        // shows.
        PhotoRecoveryActivity.setPhotos(activity, photos);
        PhotoRecoveryActivity.showPhotos(activity, photos);
        PhotoRecoveryActivity.refreshVisibility(activity);
    }
}
