/*
 * Base for list-item ad views that adds a declaration label, a body container and a divider to the
 * inherited ad view, and styles them from an AdInfo. bindViews looks up the three views after the
 * inherited binding. applyPadding then restyles them together with the inherited title,
 * description and tag views, so it needs bindViews to have run first or it touches nothing. Each
 * target view is checked for null, so layouts that lack one of the ids still work.
 */
package com.cmcm.ad.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.ad.R;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

import com.ads.sdk.data.AdData;
import sdk.ad.core.ui.view.config.AdInfo;

public abstract class AdBaseListItemView extends BaseCmAdView {

    public TextView declareText;
    public RelativeLayout bodyLayout;
    public View dividerLine;

    @Override
    public void bindViews(View currentView) {
        super.bindViews(currentView);

        // Lookups need a root view; with null, the three fields keep their previous values.
        if (currentView == null) {
            return;
        }

        declareText = (TextView) currentView.findViewById(R.id.tv_ad_declare);
        bodyLayout = (RelativeLayout) currentView.findViewById(R.id.rl_ad_body);
        dividerLine = currentView.findViewById(R.id.view_ad_line);
    }

    @Override
    public void resetViews() {
        super.resetViews();
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
    }

    @Override
    public void applyPadding(AdInfo info) {
        super.applyPadding(info);
        if (info == null) {
            return;
        }

        // A zero color, size or height and a null drawable mean keep the current look, so a fully
        // transparent color of 0 can never be set through these fields.
        int titleTextColor = info.getTitleColor();
        float titleTextSize = info.getTitleSize();
        int bodyHeight = info.getBodyHeight();
        int descTextColor = info.getDescColor();
        float descTextSize = info.getDescSize();
        Drawable baseDrawable = info.getBgDrawable();

        int declareTextColor = info.getDeclareColor();
        float declareTextSize = info.getDeclareSize();
        Drawable declareBgDrawable = info.getDeclareBgDrawable();
        int dividerLineColor = info.getDividerColor();

        // Visibility is always set from the flags, unlike the styling values below.
        if (declareText != null) {
            declareText.setVisibility(info.isDeclareVisible() ? View.VISIBLE : View.GONE);
        }
        if (adTagView != null) {
            adTagView.setVisibility(info.isTagVisible() ? View.VISIBLE : View.GONE);
        }
        // For example, a body height of 240 sets the body's layout height to 240, while 0 leaves
        // the XML height in place.
        if (bodyHeight != 0 && bodyLayout != null) {
            ViewGroup.LayoutParams params = bodyLayout.getLayoutParams();
            if (params != null) {
                params.height = bodyHeight;
                bodyLayout.setLayoutParams(params);
            }
        }
        if (baseDrawable != null) {
            setBackgroundDrawable(baseDrawable);
        }

        if (appNameView != null) {
            if (titleTextColor != 0) {
                appNameView.setTextColor(titleTextColor);
            }
            if (titleTextSize != 0) {
                // Sizes are applied in pixels, not scaled units.
                appNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            }
        }
        if (appDescView != null) {
            if (descTextColor != 0) {
                appDescView.setTextColor(descTextColor);
            }
            if (descTextSize != 0) {
                appDescView.setTextSize(TypedValue.COMPLEX_UNIT_PX, descTextSize);
            }
        }
        if (declareText != null) {
            if (declareTextColor != 0) {
                declareText.setTextColor(declareTextColor);
            }
            if (declareTextSize != 0) {
                declareText.setTextSize(TypedValue.COMPLEX_UNIT_PX, declareTextSize);
            }
            if (declareBgDrawable != null) {
                declareText.setBackgroundDrawable(declareBgDrawable);
            }
        }
        if (dividerLine != null) {
            dividerLine.setVisibility(info.isDividerVisible() ? View.VISIBLE : View.GONE);
            // The divider color is applied even when it is 0, which makes the divider transparent.
            dividerLine.setBackgroundColor(dividerLineColor);
        }
    }

    public AdBaseListItemView(Context context) {
        super(context);
    }

    public AdBaseListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdBaseListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bindAd(AdData data) {
        super.bindAd(data);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the bound ad data on detach only when the inherited recycled flag is set;
        // otherwise the data is kept.
        if (adData != null && recycled) {
            adData = null;
        }
    }

}
