/*
 * Builds a vertical, centered column in code: a progress spinner above a text line, with no layout
 * inflated from the attributes. showLoading makes both children visible again, and setLoadingText
 * changes the text under the spinner.
 */
package com.alterel.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading state of a network page: a spinner with its loading text.
 */
public class CmNetworkStateViewFlipper extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView loadingText;

    public CmNetworkStateViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        loadingText = new TextView(context);
        addView(progressBar);
        addView(loadingText);
    }

    /**
     * Only sets visibility, and this class never hides the children, so the call changes something
     * only after other code has hidden them.
     */
    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
        loadingText.setVisibility(VISIBLE);
    }

    public void setLoadingText(String text) {
        loadingText.setText(text);
    }
}
