/*
 * A tab cell with an image above a centred label that blends between its unselected and selected
 * look from a progress value. Callers set the title, normal icon, optional selected icon and page
 * type; setProgress then picks the icon and mixes the label colour.
 */
package com.special.home.tabviewpager;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.special.base.fragment.PageType;

/**
 * One tab of the home's tab bar: its icon over its title; progress 1 is selected, 0 is not.
 */
public class TabItemView extends LinearLayout {
    private final ImageView iconView;
    private final TextView titleView;
    /**
     * Resource id of the normal icon; setProgress falls back to it.
     */
    private int icon;
    /**
     * Zero means no selected icon was set, so setProgress keeps showing the normal one.
     */
    private int selectedIcon;
    private int pageType;

    public TabItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitleAndIcon(String title, int icon) {
        titleView.setText(title);
        this.icon = icon;
        iconView.setImageResource(icon);
    }

    public void setButtonImgTextSelected(int selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public void setPageType(@PageType int pageType) {
        this.pageType = pageType;
    }

    @PageType
    public int getPageType() {
        return pageType;
    }

    /** Above half way the tab shows its selected icon; the title's colour follows the progress. */
    public void setProgress(float progress) {
        // The icon swaps strictly above 0.5, so at exactly 0.5 the normal icon still shows.
        iconView.setImageResource(progress > 0.5f && selectedIcon != 0 ? selectedIcon : icon);
        int grey = 0x88;
        // Each channel moves linearly from grey 0x88 toward 0x3B, 0x6F and 0xFF as progress goes
        // from 0 to 1. At 0.5, red is (int)(136 - 38.5) = 97, green is 123 and blue is 195.
        int r = (int) (grey + (0x3B - grey) * progress);
        int g = (int) (grey + (0x6F - grey) * progress);
        int b = (int) (grey + (0xFF - grey) * progress);
        titleView.setTextColor(Color.rgb(r, g, b));
    }
}
