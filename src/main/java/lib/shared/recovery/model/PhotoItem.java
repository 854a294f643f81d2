package lib.shared.recovery.model;

import java.io.File;

/** A restored picture in the recovery folder. */
public class PhotoItem {
    public final File file;

    public PhotoItem(File file) {
        this.file = file;
    }
}
