/*
 * Forwards an adapter's change notice to the scroll layout it was built with, so the rotating rows
 * are rebuilt from the new data.
 */
package app.core.weather.alarm;

import android.database.DataSetObserver;

import com.special.weather.alarm.VerticalScrollLayout;

/**
 * Rebuilds the rotating rows when their adapter's data changes.
 */
public class ScrollDataSetObserver extends DataSetObserver {
    private final VerticalScrollLayout layout;

    public ScrollDataSetObserver(VerticalScrollLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onChanged() {
        VerticalScrollLayout.notifyDataChanged(layout);
    }
}
