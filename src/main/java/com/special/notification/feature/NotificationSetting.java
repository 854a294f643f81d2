/*
 * Parcelable set of notification options with defaults. writeToParcel flattens it, and
 * NotificationSettingCreator is the CREATOR that rebuilds it.
 */
package com.special.notification.feature;

import android.os.Parcel;
import android.os.Parcelable;

import g.app.notify.card.NotificationSettingCreator;

public class NotificationSetting implements Parcelable {
    public int notifyId;
    public int titleStyle = 1;
    public int iconStyle = 3;
    public int priority = 1;
    public int visibility = 3;
    public int importance = 2;
    public int channelType = 1;
    public int displayMode = 1;
    public boolean enabled = true;
    public boolean noCancelOnClick = false;
    public boolean removeOnClick = false;
    public boolean showProgress = false;
    public boolean buttonStyle = false;
    public boolean showBadge = false;
    public boolean ongoing;
    public boolean useDefaults;
    public boolean showCloseButton;
    /**
     * Defaults: intervalMillis 3600000 ms is one hour, and delayMillis 5000 ms is five seconds.
     */
    public long intervalMillis = 3600000L;
    public long delayMillis = 5000L;
    public boolean autoClose = false;
    public int repeatCount = 0;
    public boolean silent = false;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the field order: visibility and importance come before
        // priority, and delayMillis sits between the ints. A reader must consume the values in
        // exactly this order.
        dest.writeInt(notifyId);
        dest.writeInt(titleStyle);
        dest.writeInt(iconStyle);
        dest.writeInt(visibility);
        dest.writeInt(importance);
        dest.writeInt(priority);
        dest.writeInt(channelType);
        dest.writeLong(delayMillis);
        dest.writeInt(displayMode);
        dest.writeInt(repeatCount);
        dest.writeLong(intervalMillis);
        // All eleven flags go into one boolean array in this order, with buttonStyle after
        // useDefaults. Adding a flag changes the array length a reader expects.
        boolean[] flages = new boolean[]{enabled,
                noCancelOnClick, removeOnClick, showProgress, showBadge, ongoing, useDefaults,
                buttonStyle,showCloseButton,
                autoClose,
                silent};
        dest.writeBooleanArray(flages);
    }

    public static final Creator<NotificationSetting> CREATOR = new NotificationSettingCreator();
}
