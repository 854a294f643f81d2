/*
 * Rebuilds the tab strip's SavedState from a parcel through its parcel constructor. newArray makes
 * a typed array of the given size with null entries.
 */
package sdk.news.core.ui.pager.indicator;

import android.os.Parcel;
import android.os.Parcelable;

import com.cm.content.onews.ui.indicator.PagerSlidingTabStrip;

/**
 * Restores the tab strip's saved state.
 */
public class SavedStateCreator implements Parcelable.Creator<PagerSlidingTabStrip.SavedState> {
    @Override
    public PagerSlidingTabStrip.SavedState createFromParcel(Parcel in) {
        return new PagerSlidingTabStrip.SavedState(in);
    }

    @Override
    public PagerSlidingTabStrip.SavedState[] newArray(int size) {
        return new PagerSlidingTabStrip.SavedState[size];
    }
}
