package com.special.junk.util;

import android.graphics.drawable.GradientDrawable;

import com.special.base.application.BaseApplication;

public class ColorUtil {
    public static int getColor(int colorRes) {
        return BaseApplication.getAppContext().getResources().getColor(colorRes);
    }

    /** A rounded rectangle filled with fillRes and a stroke of strokeWidth px in strokeRes. */
    public static GradientDrawable createRoundDrawable(float radius, int fillRes, int strokeWidth, int strokeRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(getColor(fillRes));
        drawable.setStroke(strokeWidth, getColor(strokeRes));
        return drawable;
    }
}
