package lib.shared.recovery.data;

import java.io.File;

/**
 * A lost picture the scan found: its file, the group it shows under and whether the user selected
 * it for restoring.
 */
public class RecoveryItem {
    public final File file;
    public int group;
    public boolean selected;

    public RecoveryItem(File file, int group) {
        this.file = file;
        this.group = group;
    }

    public String getPath() {
        return file.getPath();
    }
}
