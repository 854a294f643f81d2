/*
 * Converts dp and sp to whole pixels using the given context's display metrics and reports the
 * screen size in pixels. It also rewrites a view's layout size or margins in place, keeping any
 * value the caller marks as unchanged. All the dp-named methods call dpToPx, so they round the
 * same way.
 */
package lib.common.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unit conversions and view sizing in pixels, from the display's metrics.
 */
public class DensityUtils {
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 1.5 dp at
        // density 3 gives 4.5 + 0.5 = 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        // applyDimension with COMPLEX_UNIT_SP includes the user's font scale, so the same number
        // in sp and in dp can give different pixels.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Sets the view's layout size; a negative size keeps what the layout gave. */
    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view with no layout params is left unchanged.
        if (params == null) {
            return;
        }
        // Only values of 0 or more are written, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) count
        // as "keep" here and can't be set through this method.
        if (width >= 0) {
            params.width = width;
        }
        if (height >= 0) {
            params.height = height;
        }
        // Setting the params again makes the view request a new layout.
        view.setLayoutParams(params);
    }

    /** Sets the view's margins; a value below -2 keeps that margin. */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Only values below -2 keep the old margin, so -1 and -2 are applied as real margins. For
        // example, left = -3 keeps leftMargin, while left = -1 sets it to -1.
        params.setMargins(left < -2 ? params.leftMargin : left, top < -2 ? params.topMargin : top,
                right < -2 ? params.rightMargin : right, bottom < -2 ? params.bottomMargin : bottom);
        view.setLayoutParams(params);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return spToPx(context, sp);
    }
}
