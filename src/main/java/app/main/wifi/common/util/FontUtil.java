package app.main.wifi.common.util;

import android.content.Context;
import android.graphics.Typeface;

import base.common.ui.widget.font.TypefaceLoader;

public class FontUtil {
    /** The font from the app's assets/fonts, or the default one when it has none. */
    public static Typeface getTypeface(Context context, String name) {
        Typeface font = TypefaceLoader.load(context, name);
        return font != null ? font : Typeface.DEFAULT;
    }
}
