package lib.shared.recovery.helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.shared.recovery.data.RecoveryItem;

/**
 * Scans a storage tree for pictures the user has lost: image files kept in thumbnail and cache
 * folders and in hidden or trash folders (or hidden themselves), recognised by their content.
 */
public class ScanManager {
    public static final int GROUP_THUMBNAIL = 0;
    public static final int GROUP_CACHE = 1;
    public static final int GROUP_HIDDEN = 2;
    private static final ScanManager INSTANCE = new ScanManager();
    private volatile boolean cancelled;

    public static ScanManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        cancelled = false;
    }

    public void cancel() {
        cancelled = true;
    }

    /** The lost pictures under root, by group, newest first in each. */
    public List<RecoveryItem> scan(File root) {
        List<RecoveryItem> found = new ArrayList<>();
        walk(root, -1, found);
        Collections.sort(found, (a, b) -> a.group != b.group ? a.group - b.group
                : Long.compare(b.file.lastModified(), a.file.lastModified()));
        return found;
    }

    private void walk(File dir, int group, List<RecoveryItem> found) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (cancelled) {
                return;
            }
            int g = group >= 0 ? group : groupOfName(f.getName());
            if (f.isDirectory()) {
                walk(f, g, found);
            } else if (g >= 0 && imageType(f) != null) {
                found.add(new RecoveryItem(f, g));
            }
        }
    }

    /** The group of a folder or file name, or -1 when it is an ordinary one. */
    static int groupOfName(String name) {
        String n = name.toLowerCase();
        if (n.contains("thumb")) {
            return GROUP_THUMBNAIL;
        }
        if (n.contains("cache")) {
            return GROUP_CACHE;
        }
        if (n.startsWith(".") || n.contains("trash") || n.contains("recycle") || n.contains("deleted")) {
            return GROUP_HIDDEN;
        }
        return -1;
    }

    /** The group of the nearest folder (or the file) that makes it lost; hidden when none does. */
    public static int groupOf(File file) {
        for (File f = file; f != null; f = f.getParentFile()) {
            int g = groupOfName(f.getName());
            if (g >= 0) {
                return g;
            }
        }
        return GROUP_HIDDEN;
    }

    /** "jpg", "png", "gif", "bmp" or "webp" from the file's first bytes, or null for no picture. */
    public static String imageType(File file) {
        byte[] h = new byte[12];
        int n;
        try (InputStream in = new FileInputStream(file)) {
            n = in.read(h);
        } catch (IOException e) {
            return null;
        }
        if (n >= 3 && (h[0] & 0xff) == 0xff && (h[1] & 0xff) == 0xd8 && (h[2] & 0xff) == 0xff) {
            return "jpg";
        }
        if (n >= 4 && (h[0] & 0xff) == 0x89 && h[1] == 'P' && h[2] == 'N' && h[3] == 'G') {
            return "png";
        }
        if (n >= 4 && h[0] == 'G' && h[1] == 'I' && h[2] == 'F' && h[3] == '8') {
            return "gif";
        }
        if (n >= 12 && h[0] == 'R' && h[1] == 'I' && h[2] == 'F' && h[3] == 'F'
                && h[8] == 'W' && h[9] == 'E' && h[10] == 'B' && h[11] == 'P') {
            return "webp";
        }
        if (n >= 2 && h[0] == 'B' && h[1] == 'M') {
            return "bmp";
        }
        return null;
    }
}
