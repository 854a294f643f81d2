/*
 * Routes clicks on the picture recovery home screen by view id. The recover button starts recovery
 * through the activity, the list button opens PhotoRecoveryActivity, and the back button goes back
 * as the key does. Any other id is ignored.
 */
package lib.shared.recovery;

import android.view.View;

import com.special.picturerecovery.PhotoRecoveryActivity;
import com.special.picturerecovery.PictureRecoveryHomeActivity;
import com.special.picturerecovery.R;

import lib.shared.recovery.helper.ScanListener;

/** The home's clicks: recover the selected pictures, open the restored list, back. */
public class HomeClickListener implements ScanListener {
    private final PictureRecoveryHomeActivity activity;

    public HomeClickListener(PictureRecoveryHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ids are compared with if/else rather than switch, which also works where R fields are
        // not compile-time constants, as in library modules.
        int id = v.getId();
        if (id == R.id.tv_recovery) {
            // The activity runs the recovery of the pictures currently selected.
            PictureRecoveryHomeActivity.startRecover(activity);
        } else if (id == R.id.tv_photo_list) {
            PhotoRecoveryActivity.start(activity);
        } else if (id == R.id.btn_back_main) {
            activity.onBackPressed();
        }
    }
}
