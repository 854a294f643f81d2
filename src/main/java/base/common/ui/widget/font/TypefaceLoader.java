package base.common.ui.widget.font;

import android.content.Context;
import android.graphics.Typeface;

import app.common.font.FontLoader;

/**
 * Loads a font that a layout names, from the app's assets/fonts; null when there is none.
 */
public class TypefaceLoader {
    public static Typeface load(Context context, String fontName) {
        return FontLoader.loadTypeface(context, "fonts/" + fontName, null);
    }
}
