/*
 * Builds one Volley ImageLoader over a request queue on the application context, backed by an
 * in-memory LruCache; getInstance makes it lazily under the class lock and returns the same one
 * afterwards.
 */
package lib.common.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley image loader, with a small memory cache.
 */
public class ImageLoaderProvider {
    public static ImageLoaderProvider instance;
    public final ImageLoader imageLoader;

    public ImageLoaderProvider(Context context) {
        RequestQueue queue = Volley.newRequestQueue(context.getApplicationContext());
        // With sizeOf not overridden each entry counts as 1, so the cache keeps up to 32 bitmaps
        // whatever their size, evicting the least recently used.
        final LruCache<String, Bitmap> cache = new LruCache<>(32);
        imageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    public static synchronized ImageLoaderProvider getInstance(Context context) {
        // The context only matters on the first call; later callers get the existing loader.
        if (instance == null) {
            instance = new ImageLoaderProvider(context);
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
