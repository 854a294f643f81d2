/*
 * A ViewFlipper that builds one child view per item of a ListAdapter and flips through them on a
 * timer with scroll-in and scroll-out animations. The constructor reads the XML attributes for the
 * flip interval and an optional animation duration, then installs both animations. setAdapter
 * moves the shared data set observer from the old adapter to the new one and rebuilds the
 * children. populateViews replaces all children with fresh views from the current adapter.
 */
package com.special.weather.alarm;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListAdapter;
import android.widget.ViewFlipper;

import com.special.weather.R;

import app.core.weather.alarm.ScrollDataSetObserver;

public class VerticalScrollLayout extends ViewFlipper {
    /**
     * The same observer instance is unregistered from the old adapter and registered with the new
     * one in setAdapter, so it must not be replaced while an adapter holds it.
     */
    public DataSetObserver dataSetObserver = new ScrollDataSetObserver(this);
    public ListAdapter adapter;
    public boolean customDuration = false;
    public int sleepTime = 2000;
    public int animDuration = 500;// defaults, overridden by the xml attributes

    public VerticalScrollLayout(Context context) {
        this(context, null);
    }

    // rebuilds the child views from the adapter, used by the data set observer
    public static void notifyDataChanged(VerticalScrollLayout layout) {
        layout.populateViews();
    }

    public VerticalScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public final void applyAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.VerticalScrollLayout);
        animDuration = ta.getInt(R.styleable.VerticalScrollLayout_vsl_animDuration, animDuration);
        // The default here is false whatever the field held, so animDuration only reaches the
        // animations when the attribute is set to true.
        customDuration = ta.getBoolean(R.styleable.VerticalScrollLayout_vsl_isCusDuration, false);
        sleepTime = ta.getInt(R.styleable.VerticalScrollLayout_vsl_sleepTime, sleepTime);
        ta.recycle();

        // The flip interval is in milliseconds; with the default of 2000, each child stays visible
        // for two seconds before the next one scrolls in.
        setFlipInterval(sleepTime);
        Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.wth_anim_scroll_in);
        Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.wth_anim_scroll_out);

        // Without the flag, the durations defined in the animation resources stay in effect.
        if (customDuration) {
            in.setDuration(animDuration);
            out.setDuration(animDuration);
        }

        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering first keeps a replaced adapter from notifying this layout after it is
        // dropped.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(this.dataSetObserver);
        }

        this.adapter = adapter;

        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(this.dataSetObserver);
        }

        populateViews();
    }

    public final void populateViews() {
        // A null or empty adapter returns before removeAllViews, so any children already shown
        // stay in place.
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }

        this.removeAllViews();// remove the views added before adding the new ones
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as convertView asks the adapter for a new view per item; a null result
            // stops the rebuild with an exception, leaving the children added so far.
            View v = adapter.getView(i, null, this);
            if (v == null) {
                throw new NullPointerException("View can't be null");
            }

            addView(v);
        }
    }

}
