/*
 * Fetches an image from a URL through TaskRunner, decodes it, then sets it on the view back on the
 * view's thread, keeping only the newest URL asked for each view.
 */
package lib.ad.sdk.ui.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.core.thread.pool.TaskRunner;

import java.io.InputStream;
import java.net.URL;

/** Loads an ad's image from its URL off the main thread and shows it in the target view. */
public class BitmapLoader {
    private static final BitmapLoader INSTANCE = new BitmapLoader();

    public static BitmapLoader getInstance() {
        return INSTANCE;
    }

    public void load(final ImageView target, final String url) {
        if (target == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The view remembers its latest URL; if load(v, A) and then load(v, B) run and A finishes
        // last, the tag reads B and A's bitmap is dropped.
        target.setTag(target.getId(), url);
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    // Any network or decode failure leaves the view's current image unchanged.
                    return;
                }
                final Bitmap loaded = bitmap;
                // post moves the setter onto the view's UI thread, the only thread that may change
                // views.
                target.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null && url.equals(target.getTag(target.getId()))) {
                            target.setImageBitmap(loaded);
                        }
                    }
                });
            }
        });
    }
}
