package com.alterel.pluginscommonlib;

import android.content.Context;
import android.view.LayoutInflater;

/** The inflater for plug-in views; the plug-in shares the app's class loader and resources. */
public class LayoutInflaterUtils {
    public static LayoutInflater getInflater(Context context, ClassLoader classLoader) {
        return LayoutInflater.from(context);
    }
}
