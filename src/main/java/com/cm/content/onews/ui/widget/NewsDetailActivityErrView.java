/*
 * Builds a vertical, centered column in code: a text line showing the error string, with a back
 * button below it. The host decides what the button does through setContentIdErrBackBtnListener.
 */
package com.cm.content.onews.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.special.news.R;

/**
 * Shown over a news detail page whose content failed to load: a message and a back button.
 */
public class NewsDetailActivityErrView extends LinearLayout {
    private final Button backButton;

    public NewsDetailActivityErrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        message.setText(R.string.news_detail_error);
        addView(message);
        backButton = new Button(context);
        // The fixed id lets the host also find the button with findViewById.
        backButton.setId(R.id.news_err_back);
        backButton.setText(R.string.news_back);
        addView(backButton);
    }

    /**
     * Replaces any earlier listener. Passing null leaves the button with no action.
     */
    public void setContentIdErrBackBtnListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }
}
