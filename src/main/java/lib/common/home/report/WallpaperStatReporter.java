package lib.common.home.report;

import android.util.Log;

/**
 * The live wallpaper's statistics; they go to the log.
 */
public class WallpaperStatReporter {
    private byte type;

    public void setType(byte type) {
        this.type = type;
    }

    public void report() {
        Log.i("WallpaperStatReporter", "type=" + type);
    }
}
