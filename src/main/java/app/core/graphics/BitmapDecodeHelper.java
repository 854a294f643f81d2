package app.core.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decode options of the speed test's drawn bitmaps: full colour with alpha. */
public class BitmapDecodeHelper {
    public static void configure(BitmapFactory.Options options) {
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
    }
}
