/*
 * Holds a whole-device memory snapshot: refresh stores free and total memory, sets status to 1 and
 * derives the used percentage, and writeToParcel flattens every field in a fixed order so the
 * snapshot can travel through the Parcelable creator declared on its interface.
 */
package com.ex.boost.aidl;

import android.os.Parcel;

import com.ex.boost.process.util.IPhoneMemoryInfo;

public class PhoneMemoryInfo implements IPhoneMemoryInfo {

    public int status;
    public long freeMemory;
    public long totalMemory;
    public long availMemory;
    public int usedPercent;

    @Override
    public int getUsedPercent() {
        return usedPercent;
    }
    public boolean hasData;

    public PhoneMemoryInfo() {

    }

    public PhoneMemoryInfo(long freeMemory, long totalMemory) {
        refresh(freeMemory, totalMemory);
    }

    public void refresh(long freeMemory ,long totalMemory ){
        this.freeMemory = freeMemory;
        this.totalMemory = totalMemory;
        status = 1;
        availMemory = this.freeMemory;
        // Free memory is treated as available, so total 4000 and free 1000 give (3000 * 100 /
        // 4000) = 75; a zero or negative total, or free not below total, falls back to a fixed 85.
        if (0 < totalMemory && totalMemory > availMemory) {
            usedPercent = (int) ((totalMemory - availMemory) * 100.0F / totalMemory);
        } else {
            usedPercent = 85;
        }

    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format: any reader must read total, avail, percent, status,
        // free, then a one-element boolean array.
        dest.writeLong(totalMemory);
        dest.writeLong(availMemory);
        dest.writeInt(usedPercent);
        dest.writeInt(status);
        dest.writeLong(freeMemory);
        dest.writeBooleanArray(new boolean[] { hasData });
    }
}
