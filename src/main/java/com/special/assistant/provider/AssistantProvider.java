/*
 * Shows the assistant card at most once per stored check interval. refresh checks the switch and
 * the time gate, stores the new check time, picks a scene from the network state, and hands it to
 * the task routed at "/assistant/scene". The interval and the last check time both live in
 * AssistantPrefs, so a setCheckInterval call changes the gate used by the next refresh.
 */
package com.special.assistant.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.application.BaseApplication;
import com.special.connector.assistant.IAssistantProvider;
import com.special.connector.assistant.IOutSceneShowTask;

import app.core.assistant.config.AssistantPrefs;
import app.core.assistant.config.AssistantSettings;
import app.core.util.NetUtil;

/**
 * The assistant: once per check interval (hours) it shows its card, the WiFi scene (4) while on
 * WiFi, else the weather card.
 */
@Route(path = "/assistant/service")
public class AssistantProvider implements IAssistantProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public long getLastCheckTime() {
        return AssistantPrefs.getInstance().getLastCheckTime();
    }

    @Override
    public void setCheckInterval(int interval) {
        AssistantPrefs.getInstance().setCheckInterval(interval);
    }

    @Override
    public void refresh() {
        long now = System.currentTimeMillis();
        // The interval is in hours at 3,600,000 ms each, multiplied as a long. With an interval of
        // 6 and a last check at 0, a refresh passes from 21,600,000 ms onward.
        if (!AssistantSettings.isEnabled()
                || now - getLastCheckTime() < AssistantPrefs.getInstance().getCheckInterval() * 3600000L) {
            return;
        }
        // The time is stored before the scene shows, so another refresh within the interval
        // returns even if showing throws.
        AssistantPrefs.getInstance().setLastCheckTime(now);
        Context context = BaseApplication.getAppContext();
        // Scene 1 is chosen when WiFi is off or the WiFi scene is switched off.
        int scene = NetUtil.isWifiConnected(context) && AssistantSettings.isWifiSceneEnabled() ? 4 : 1;
        IOutSceneShowTask task = (IOutSceneShowTask) ARouter.getInstance().build("/assistant/scene").navigation();
        task.showScene(context, scene);
    }
}
