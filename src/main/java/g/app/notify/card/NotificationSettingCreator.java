/*
 * Rebuilds a NotificationSetting from a Parcel: eleven ints and longs in a fixed order, then one
 * array of eleven booleans.
 */
package g.app.notify.card;

import android.os.Parcel;
import android.os.Parcelable;

import com.special.notification.feature.NotificationSetting;

/**
 * Reads a NotificationSetting in the order its writeToParcel writes it.
 */
public class NotificationSettingCreator implements Parcelable.Creator<NotificationSetting> {
    @Override
    public NotificationSetting createFromParcel(Parcel in) {
        NotificationSetting s = new NotificationSetting();
        // Each read must match the write in position and type; one read out of place shifts every
        // later field.
        s.notifyId = in.readInt();
        s.titleStyle = in.readInt();
        s.iconStyle = in.readInt();
        s.visibility = in.readInt();
        s.importance = in.readInt();
        s.priority = in.readInt();
        s.channelType = in.readInt();
        s.delayMillis = in.readLong();
        s.displayMode = in.readInt();
        s.repeatCount = in.readInt();
        s.intervalMillis = in.readLong();
        // Parcel.readBooleanArray throws when the written length differs from this array's length,
        // so the writer must write exactly eleven flags.
        boolean[] flags = new boolean[11];
        in.readBooleanArray(flags);
        s.enabled = flags[0];
        s.noCancelOnClick = flags[1];
        s.removeOnClick = flags[2];
        s.showProgress = flags[3];
        s.showBadge = flags[4];
        s.ongoing = flags[5];
        s.useDefaults = flags[6];
        s.buttonStyle = flags[7];
        s.showCloseButton = flags[8];
        s.autoClose = flags[9];
        s.silent = flags[10];
        return s;
    }

    @Override
    public NotificationSetting[] newArray(int size) {
        // Parcelable requires this so Android can build arrays of settings; the slots start null.
        return new NotificationSetting[size];
    }
}
