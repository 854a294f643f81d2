/*
 * Lazily loads the number font from assets on the first request and returns the same Typeface
 * afterwards. The lock makes concurrent first calls load it only once.
 */
package com.special.junk.util;

import android.content.Context;
import android.graphics.Typeface;

/** The number font of the junk pages (assets/fonts/cm_main_percent.ttf), loaded once. */
public class FontHelper {
    private static final FontHelper INSTANCE = new FontHelper();
    private Typeface typeface;

    public static FontHelper getInstance() {
        return INSTANCE;
    }

    public synchronized Typeface getTypeface(Context context) {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/cm_main_percent.ttf");
            } catch (Exception e) {
                // A failed load caches the default typeface, so later calls do not retry the
                // asset.
                typeface = Typeface.DEFAULT;
            }
        }
        return typeface;
    }
}
