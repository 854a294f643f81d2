/*
 * Declares an ICommon provider for boost data: a score, the last boost time, memory info, total
 * memory and a call that starts a boost of a given type.
 */
package com.special.connector.boost;

import android.content.Context;

import com.special.connector.ICommon;

import app.modules.connector.boost.MemoryInfo;

public interface IBoostProvider extends ICommon {
    int getBoostScore();

    long getLastBoostTime();

    void startBoost(Context activity, int type);

    MemoryInfo getMemoryInfo();

    long getTotalMemory();
}
