/*
 * A RelativeLayout that passes every touch event to one optional listener, set with
 * setOnTouch2Listener, instead of sending it through the view tree.
 */
package com.special.notification.feature;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class CustomizeRelativeLayout extends RelativeLayout {

    public View.OnTouchListener touchListener = null;

    public CustomizeRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomizeRelativeLayout(Context context) {
        super(context);
    }

    public CustomizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(this, event);
        }
        // Returning true without calling super claims every event, so child views and onTouchEvent
        // never receive touches, and the listener's result is ignored.
        return true;
    }

    public void setOnTouch2Listener(View.OnTouchListener onTouch2Listener) {
        this.touchListener = onTouch2Listener;
    }
}
