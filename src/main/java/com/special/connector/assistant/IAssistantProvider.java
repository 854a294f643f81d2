/*
 * Declares an ICommon provider that exposes a last check time, takes a check interval and can be
 * refreshed.
 */
package com.special.connector.assistant;

import com.special.connector.ICommon;

public interface IAssistantProvider extends ICommon {
    long getLastCheckTime();

    void setCheckInterval(int interval);

    void refresh();
}
