/*
 * LinearLayout that inflates the social items layout into itself and holds a SocialState of
 * expanded, visible and selected flags, all false when created. A listener for wizard-model card
 * clicks can be stored with setOnItemClickListener.
 */
package com.ixvatra.security.newmain.mainlistitem.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alterel.resultpage.model.CMWizardModel;
import com.ms.android.wycooler.R;

public class SocialView extends LinearLayout {

    public SocialState state;

    OnItemClickListener itemClickListener = null;
    public interface OnItemClickListener {
        void onClick(CMWizardModel card);
    }

    /**
     * 卡组状态。Card Group State。
     * 包括展开，选择，可见性。
     */
    private static class SocialState {
        /**
         * 是否展开状态.
         */
        boolean expanded = false;

        boolean visible = false;

        /**
         * 是否被选中.
         */
        boolean selected = false;
    }


    public SocialView(Context context) {
        this(context, null);
    }

    public SocialView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Passing this view as parent attaches the inflated layout as its children.
        inflateLayout(context, this);
    }

    public void inflateLayout(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.social_items_layout, parent);

        createState();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Each call replaces the state object, resetting all three flags to false.
     */
    public void createState() {
        state = new SocialState();
    }
}
