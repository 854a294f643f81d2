/*
 * Holds the process-wide list of pictures picked for restoring and copies them into
 * DCIM/PhotoRecovery on external storage. setItems must come before restore(), which records how
 * many copies succeeded, and getRestoredCount reports that number until the next restore.
 */
package lib.shared.recovery;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import lib.shared.recovery.data.RecoveryItem;
import lib.shared.recovery.helper.ScanManager;

/**
 * The pictures chosen for restoring, and the restore itself: each is copied into the visible
 * recovery folder, under its name with the extension its content has.
 */
public class RecoveryManager {
    private static final RecoveryManager INSTANCE = new RecoveryManager();
    private List<RecoveryItem> items = new ArrayList<>();
    private int restoredCount;

    public static RecoveryManager getInstance() {
        return INSTANCE;
    }

    public void setItems(List<RecoveryItem> items) {
        // A copy, so later changes to the caller's list do not change what restore() copies.
        this.items = new ArrayList<>(items);
    }

    public List<RecoveryItem> getItems() {
        return items;
    }

    public int getRestoredCount() {
        return restoredCount;
    }

    public static File getRecoveryDir() {
        return new File(Environment.getExternalStorageDirectory(), "DCIM/PhotoRecovery");
    }

    /** Copies the chosen pictures into the recovery folder; returns the copies made. */
    public List<File> restore() {
        List<File> restored = new ArrayList<>();
        File dir = getRecoveryDir();
        dir.mkdirs();
        for (RecoveryItem item : items) {
            String type = ScanManager.imageType(item.file);
            // Files whose content is no longer a recognised picture are skipped and not counted.
            if (type == null) {
                continue;
            }
            String name = item.file.getName();
            // "IMG_1.JPG" with content type jpg gives base "IMG_1". A name without the matching
            // extension is kept whole, so "abc.tmp" becomes "abc.tmp.jpg". Leading dots are
            // dropped, so ".thumb5" is saved as a visible "thumb5.jpg".
            String base = name.toLowerCase().endsWith("." + type) ? name.substring(0, name.length() - type.length() - 1) : name;
            base = base.replaceFirst("^\\.+", "");
            File target = new File(dir, base + "." + type);
            // Never overwrites: if IMG_1.jpg exists it tries IMG_1_1.jpg, then IMG_1_2.jpg, and so
            // on.
            for (int i = 1; target.exists(); i++) {
                target = new File(dir, base + "_" + i + "." + type);
            }
            if (copy(item.file, target)) {
                restored.add(target);
            }
        }
        restoredCount = restored.size();
        return restored;
    }

    private static boolean copy(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            // A copy that failed part way is removed, so the folder keeps no broken picture and it
            // is not counted.
            to.delete();
            return false;
        }
    }
}
