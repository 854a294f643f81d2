/*
 * Builds a scan item from a path string, taking its group from the nearest matching folder name.
 */
package lib.shared.recovery.data;

import java.io.File;

import lib.shared.recovery.helper.ScanManager;

public class RecoveryItemFactory {
    public static RecoveryItem fromPath(String path) {
        File file = new File(path);
        return new RecoveryItem(file, ScanManager.groupOf(file));
    }
}
