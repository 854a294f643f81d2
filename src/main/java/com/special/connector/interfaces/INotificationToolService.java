/*
 * Declares an ARouter provider for one notification. It can be shown, updated with an id and
 * progress, cancelled, enabled or disabled, and queried for whether it is showing. Clicks arrive
 * as a Bundle, a timer can be started and stopped, and a Service can be bound.
 */
package com.special.connector.interfaces;

import android.app.Service;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface INotificationToolService extends IProvider {
    void showNotification(Bundle bundle);

    void setNotificationEnabled(boolean clear);

    void cancelNotification();

    void handleNotificationClick(Bundle bundle);

    void startNotificationTimer();

    boolean isNotificationShowing();

    void stopNotificationTimer();

    void updateNotification(int notificationId,int progress);

    void bindService(Service service);
}
