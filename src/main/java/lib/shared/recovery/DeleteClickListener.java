/*
 * Deletes the previewed picture's file. On success it returns RESULT_OK with the deleted path and
 * closes the preview; on failure it shows a toast and leaves the screen open.
 */
package lib.shared.recovery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.special.picturerecovery.PhotoPreviewActivity;

import java.io.File;

/** Deletes the previewed picture for good and tells the list which one went. */
public class DeleteClickListener implements View.OnClickListener {
    private final PhotoPreviewActivity activity;

    public DeleteClickListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String path = PhotoPreviewActivity.getImagePath(activity);
        // File.delete returns false if the file is missing or can't be removed.
        if (!new File(path).delete()) {
            Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The path goes back under PR_IMAGE_PATH so the screen that opened the preview knows which
        // picture to remove from its list.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("PR_IMAGE_PATH", path));
        activity.finish();
    }
}
