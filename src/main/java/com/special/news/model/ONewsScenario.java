/*
 * Carries a scenario id from the feed that shows an item to the detail page it opens, as a
 * Parcelable so it can travel in an Intent. The parcel holds only the int: writeToParcel writes it
 * and CREATOR reads it back into a new instance.
 */
package com.special.news.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a news item was shown (the home's news page, the lock screen feed), for the reports.
 */
public class ONewsScenario implements Parcelable {
    /**
     * Used by the feeds on NewsFragment; LOCK_SCREEN is used by the feeds NewsServiceImpl builds
     * for other screens.
     */
    public static final int HOME = 1;
    public static final int LOCK_SCREEN = 2;

    public static final Creator<ONewsScenario> CREATOR = new Creator<ONewsScenario>() {
        @Override
        public ONewsScenario createFromParcel(Parcel in) {
            // Reads the single int that writeToParcel wrote, so the two must stay in step if
            // fields are added.
            return new ONewsScenario(in.readInt());
        }

        @Override
        public ONewsScenario[] newArray(int size) {
            return new ONewsScenario[size];
        }
    };

    private final int scenarioId;

    public ONewsScenario(int scenarioId) {
        this.scenarioId = scenarioId;
    }

    public int getScenarioId() {
        return scenarioId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(scenarioId);
    }
}
