/*
 * Lists the recovery folder in a TaskRunner background task and hands the sorted pictures to the
 * callback through TaskRunner's handler.
 */
package lib.shared.recovery.helper;

import com.core.thread.pool.TaskRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.shared.recovery.PhotoLoadCallback;
import lib.shared.recovery.RecoveryManager;
import lib.shared.recovery.model.PhotoItem;

/** Lists the restored pictures in the recovery folder, newest first, off the main thread. */
public class PhotoLoader {
    public static void load(PhotoLoadCallback callback) {
        TaskRunner.run(() -> {
            List<PhotoItem> photos = new ArrayList<>();
            File[] files = RecoveryManager.getRecoveryDir().listFiles();
            // listFiles gives null when the folder is missing or cannot be read, and the callback
            // then gets an empty list.
            if (files != null) {
                for (File f : files) {
                    // Only regular files whose first bytes mark a picture are listed; subfolders
                    // and other files are left out.
                    if (f.isFile() && ScanManager.imageType(f) != null) {
                        photos.add(new PhotoItem(f));
                    }
                }
            }
            Collections.sort(photos, (a, b) -> Long.compare(b.file.lastModified(), a.file.lastModified()));
            TaskRunner.getHandler().post(() -> callback.onLoaded(photos));
        });
    }
}
