/*
 * A placeholder panel that inflates an image, a message and a button into this LinearLayout. The
 * constructors read refresh_image, refresh_text and refresh_btn_text from XML before inflating, so
 * initViews can apply them. The setters change the inflated views afterwards and do nothing when a
 * view is null. Button clicks are wrapped in a NotifyClickListener built from this view and the
 * caller's listener.
 */
package com.special.widgets.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.special.widgets.R;

import base.platform.ui.listener.NotifyClickListener;

/**
 * 刷新页面
 * 刷新图片 + 刷新文字 + 刷新按钮
 */
public class RefreshNotifyView extends LinearLayout {
    /** 刷新的图片Id*/
    public int imageResId = 0;
    /** 刷新的文字*/
    public String text;
    /** 刷新的按钮文字*/
    public String buttonText;

    public ImageView imageView;
    public TextView textView;
    public Button button;

    public RefreshNotifyView(Context context) {
        this(context, null);
    }

    public RefreshNotifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshNotifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
        initViews(context);
    }

    /**
     * When an attribute is absent, the image id stays 0 and the strings are null. recycle releases
     * the TypedArray, so it must come after the last read.
     */
    public final void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RefreshNotifyView);
        imageResId = array.getResourceId(R.styleable.RefreshNotifyView_refresh_image, imageResId);
        text = array.getString(R.styleable.RefreshNotifyView_refresh_text);
        buttonText = array.getString(R.styleable.RefreshNotifyView_refresh_btn_text);
        array.recycle();
    }

    public void setRefreshImage(int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    public void setRefreshText(int resId) {
        if (textView != null) {
            textView.setText(resId);
        }
    }

    public void setRefreshText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setRefreshBtnText(int resId) {
        if (button != null) {
            button.setText(resId);
        }
    }

    public void setRefreshBtnText(String text) {
        if (button != null) {
            button.setText(text);
        }
    }

    public void setButtonVisible(boolean visible) {
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        int vis = visible ? VISIBLE : INVISIBLE;
        if (button != null) {
            button.setVisibility(vis);
        }
    }

    /**
     * 初始化view
     */
    public final void initViews(Context context) {
        // Inflating with this as the root attaches the layout to this view. Only values from XML
        // that are set (non-zero image, non-empty text) replace the layout's defaults.
        View contentView = LayoutInflater.from(context).inflate(R.layout.widgets_layout_refresh_notify_view, this);
        imageView = (ImageView) contentView.findViewById(R.id.refresh_notify_image);
        textView = (TextView) contentView.findViewById(R.id.refresh_notify_text);
        button = (Button) contentView.findViewById(R.id.refresh_notify_btn);
        if (imageResId != 0) {
            imageView.setImageResource(imageResId);
        }
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        if (!TextUtils.isEmpty(buttonText)) {
            button.setText(buttonText);
        }
    }

    /**
     * Each call replaces the button's previous click listener; nothing is registered if the button
     * was not found.
     */
    public void setOnRefreshClick(RefreshClickListener listener) {
        if (button != null) {
            button.setOnClickListener(new NotifyClickListener(this, listener));
        }
    }

    public interface RefreshClickListener {
        void onClick();
    }
}
