package shared.common.wifi.image.loader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.special.base.application.BaseApplication;

/** Loads a "drawable://ID" image of the app's resources, scaled down by sampleSize. */
public class ImageLoaderHelper {
    public static Bitmap loadBitmap(String uri, int sampleSize) {
        // A null URI or any other scheme returns null; a tail that is not a whole number makes
        // parseInt throw NumberFormatException.
        if (uri == null || !uri.startsWith("drawable://")) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 decodes a quarter of the width and height.
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeResource(BaseApplication.getAppContext().getResources(),
                Integer.parseInt(uri.substring("drawable://".length())), options);
    }
}
