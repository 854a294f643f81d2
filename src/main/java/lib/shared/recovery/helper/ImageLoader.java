/*
 * Decodes a picture file on the calling thread in two passes, first for its size and then with a
 * power-of-two sample, and sets the bitmap or the placeholder on the view. Videos get a mini
 * thumbnail and ignore the size.
 */
package lib.shared.recovery.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Shows a picture file in an image view, decoded down to about width x height. */
public class ImageLoader {
    public static void load(String path, ImageView view, Drawable placeholder, boolean isVideo, int width, int height) {
        Bitmap bitmap;
        if (isVideo) {
            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(path, options);
            options.inSampleSize = 1;
            // Doubles the sample while one more halving keeps both sides at least the requested
            // size. A 4000x3000 file for 200x200 goes 2, 4, 8 and stops, because 16 would give a
            // height of 187, so it decodes at 500x375.
            while (width > 0 && height > 0 && options.outWidth / (options.inSampleSize * 2) >= width
                    && options.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            bitmap = decode(path, options);
        }
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            view.setImageDrawable(placeholder);
        }
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
