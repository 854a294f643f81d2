package com.ex.boost.process.util;

import android.os.Parcelable;

import app.boost.data.memory.parcel.PhoneMemoryInfoCreator;

/**
 * 整机内存信息
 * 
 */
public interface IPhoneMemoryInfo extends IPhoneMemoryBaseInfo {
    /** Parcelable实现 */
    Parcelable.Creator<IPhoneMemoryInfo> CREATOR = new PhoneMemoryInfoCreator();

    /**
     * 手机已用内存百分比
     */
    int getUsedPercent();
}
