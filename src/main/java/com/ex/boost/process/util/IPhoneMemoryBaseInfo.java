package com.ex.boost.process.util;

import android.os.Parcelable;

/**
 * 内存信息的基础类型：可以跨进程传递
 */
public interface IPhoneMemoryBaseInfo extends Parcelable {
}
