package app.common.font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a font from the app's assets by its path, once; the fallback when it cannot be read.
 */
public class FontLoader {
    public static final Map<String, Typeface> CACHE = new HashMap<>();

    public static synchronized Typeface loadTypeface(Context context, String assetPath, Typeface fallback) {
        Typeface typeface = CACHE.get(assetPath);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
                CACHE.put(assetPath, typeface);
            } catch (RuntimeException e) {
                return fallback;
            }
        }
        return typeface;
    }
}
