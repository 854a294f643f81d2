/*
 * Abstract FrameLayout that sets out the methods a header must offer and leaves its look to
 * subclasses, each of which must implement every method. Several methods take views the page owns,
 * such as the bgView of updateHeader and setCoolingState. The click listeners come in from outside
 * the same way.
 */
package com.special.home.card.headerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.modules.home.main.header.HeaderListener;

/**
 * The home's header: what the main page asks of it, whatever its style.
 */
public abstract class NewMainHeaderView extends FrameLayout {
    public NewMainHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract boolean getCoolState();

    public abstract void setCoolingState(View bgView);

    public abstract void setHeaderBgView(View headerBgView);

    public abstract void setOnBroomClickListener(OnClickListener l);

    public abstract void setOnJunkBtnClickListener(OnClickListener l);

    public abstract void setTitleBgImageView(ImageView view);

    public abstract void updateHeader(View bgView);

    public abstract void setHeaderListener(HeaderListener listener);
}
