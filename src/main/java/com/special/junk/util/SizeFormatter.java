package com.special.junk.util;

import java.util.Locale;

/**
 * A size as number and unit with one space between: "0 KB", "512 KB", "12.5 MB", "1.20 GB".
 */
public class SizeFormatter {
    public static String format(long bytes, boolean shortForm) {
        if (bytes < 1024L * 1024L) {
            return (bytes + 1023) / 1024 + " KB";
        }
        if (bytes < 1024L * 1024L * 1024L) {
            return String.format(Locale.US, shortForm ? "%.1f MB" : "%.2f MB", bytes / 1048576.0);
        }
        return String.format(Locale.US, "%.2f GB", bytes / 1073741824.0);
    }
}
