/*
 * Rebuilds a PhoneMemoryInfo from a parcel field by field; each read must match the writer's type
 * and position, or every later field shifts.
 */
package app.boost.data.memory.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.ex.boost.aidl.PhoneMemoryInfo;
import com.ex.boost.process.util.IPhoneMemoryInfo;

/**
 * Reads a PhoneMemoryInfo back in the order writeToParcel writes it.
 */
public class PhoneMemoryInfoCreator implements Parcelable.Creator<IPhoneMemoryInfo> {
    @Override
    public IPhoneMemoryInfo createFromParcel(Parcel source) {
        PhoneMemoryInfo info = new PhoneMemoryInfo();
        info.totalMemory = source.readLong();
        info.availMemory = source.readLong();
        info.usedPercent = source.readInt();
        info.status = source.readInt();
        info.freeMemory = source.readLong();
        // readBooleanArray needs an array of the written length, here one element carrying
        // hasData; a different length makes it throw.
        boolean[] hasData = new boolean[1];
        source.readBooleanArray(hasData);
        info.hasData = hasData[0];
        return info;
    }

    @Override
    public IPhoneMemoryInfo[] newArray(int size) {
        return new IPhoneMemoryInfo[size];
    }
}
