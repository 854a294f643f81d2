/*
 * Restyles an AppCompat button into one of three fixed looks chosen by an integer status. Each
 * look sets the text color, text size, height, margins and background drawable through the density
 * helpers.
 */
package com.special.widgets.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.special.widgets.R;

import lib.ui.common.util.DensityUtil;
import lib.common.util.DensityUtils;

public class StateButton extends AppCompatButton {


    public StateButton(Context context) {
        super(context);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Converts the base size 16 with DensityUtil.toTextSize, and setState passes the result to
     * setTextSize, which reads a float as scaled pixels.
     */
    public static int getDefaultTextSize(Context context){
        return DensityUtil.toTextSize(context, 16f);
    }

    /**
     * Status 0, 1 and 2 select the default, finish and disable looks; any other value matches no
     * case and leaves the button unchanged.
     */
    public void setState(int status){
        Context context = getContext();
        switch (status){
            case 0 :
                //default state
                setTextColor(0xff00A45F);
                setTextSize(getDefaultTextSize(context));
                // The default and disable looks share height 44 and margins (1, 0, 1, 3), and
                // differ only in text color and drawable.
                DensityUtils.setViewSize(this, -3, DensityUtil.toVerticalSize(context, 44f));
                DensityUtils.setMargins(this, 1, 0, 1, 3);
                setBackgroundResource(R.drawable.widgets_drawable_playcard_button_bg);
                break;
            case 1:
                //finish state
                setTextColor(0xffffffff);
                setTextSize(getDefaultTextSize(context));
                // The finish look is shorter at height 37, with horizontally scaled margins of 13
                // on both sides and a vertically scaled bottom margin of 15.
                DensityUtils.setViewSize(this, -3, DensityUtil.toVerticalSize(context, 37f));
                DensityUtils.setMargins(this, DensityUtil.toHorizontalSize(context, 13f), -3, DensityUtil.toHorizontalSize(context, 13f), DensityUtil.toVerticalSize(context, 15f));
                setBackgroundResource(R.drawable.widgets_drawable_result_button_bg);
                break;
            case 2:
                // disable state
                setTextColor(0xff9D9D9D);
                setTextSize(getDefaultTextSize(context));
                DensityUtils.setViewSize(this, -3, DensityUtil.toVerticalSize(context, 44f));
                DensityUtils.setMargins(this, 1, 0, 1, 3);
                setBackgroundResource(R.drawable.widgets_drawable_playcard_button_bg_disable);
                break;
        }
    }
}
