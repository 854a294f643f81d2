/*
 * Upper-cases a view's displayed text using the locale read once at construction; focus changes
 * need no action.
 */
package base.common.ui.widget.text;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

/**
 * Shows a text in capitals of the display's locale.
 */
public class AllCapsTransformation implements TransformationMethod {
    public final Locale locale;

    /**
     * Fixed at construction, so a later locale change is not picked up by this instance.
     */
    public AllCapsTransformation(Context context) {
        locale = context.getResources().getConfiguration().locale;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // Null stays null. The locale's case rules apply, e.g. a Turkish locale maps i to İ.
        return source == null ? null : source.toString().toUpperCase(locale);
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
                               Rect previouslyFocusedRect) {
    }
}
