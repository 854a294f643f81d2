package com.core.result.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.special.result.R;

/** Builds the result page's local view, shown when no ad is there. */
public class ResultViewFactory {
    private final Context context;

    private ResultViewFactory(Context context) {
        this.context = context;
    }

    public static ResultViewFactory create(Context context, int from) {
        return new ResultViewFactory(context);
    }

    public View build() {
        return LayoutInflater.from(context).inflate(R.layout.result_fallback_view, null);
    }
}
