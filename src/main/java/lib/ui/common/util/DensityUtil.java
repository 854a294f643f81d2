package lib.ui.common.util;

import android.content.Context;

import lib.common.util.DensityUtils;

/**
 * Sizes for layouts drawn on a 360 x 640 dp design, scaled to the display.
 */
public class DensityUtil {
    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }

    public static int dpToPixels(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }

    public static float dpToPxFloat(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** A height given on the 640 dp design, in pixels of this display. */
    public static int toVerticalSize(Context context, float designDp) {
        float heightDp = context.getResources().getConfiguration().screenHeightDp;
        return DensityUtils.dpToPx(context, designDp * (heightDp > 0 ? heightDp / 640f : 1f));
    }

    /** A width given on the 360 dp design, in pixels of this display. */
    public static int toHorizontalSize(Context context, float designDp) {
        float widthDp = context.getResources().getConfiguration().screenWidthDp;
        return DensityUtils.dpToPx(context, designDp * (widthDp > 0 ? widthDp / 360f : 1f));
    }

    /** A text size given on the 360 dp design, in sp for setTextSize. */
    public static int toTextSize(Context context, float designSp) {
        float widthDp = context.getResources().getConfiguration().screenWidthDp;
        return Math.round(designSp * (widthDp > 0 ? widthDp / 360f : 1f));
    }
}
