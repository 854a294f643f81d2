package com.special.wifi.lib.antivirus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The WiFi pages' full-screen background; its content is offset (x to the right, y up) to leave
 * room for the scan button.
 */
public class ScanScreenView extends RelativeLayout {
    public ScanScreenView(Context context) {
        super(context);
    }

    public ScanScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScreenOffset(float x, float y) {
        setPadding((int) x, getPaddingTop(), getPaddingRight(), (int) y);
    }
}
