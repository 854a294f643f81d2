/*
 * A click on the preview page's restore control goes to PhotoPreviewActivity.requestRestore with
 * the held activity. Nothing else happens here.
 */
package lib.shared.recovery;

import android.view.View;

import com.special.picturerecovery.PhotoPreviewActivity;

/** Restores the previewed picture. */
public class RestoreClickListener implements View.OnClickListener {
    private final PhotoPreviewActivity activity;

    public RestoreClickListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PhotoPreviewActivity.requestRestore(activity);
    }
}
