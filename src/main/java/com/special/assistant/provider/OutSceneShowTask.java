/*
 * Starts the assistant's host screen for a scene and passes show and dismiss events to one
 * optional listener. The host screen reports its own close by looking up a task at this same route
 * when it is destroyed.
 */
package com.special.assistant.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.special.assistant.ui.CMAssisantHomeActivity;
import com.special.connector.assistant.IOutSceneShowTask;

import app.modules.connector.assistant.SceneListener;

/**
 * Shows an outside scene: the assistant card host with the scene asked.
 */
@Route(path = "/assistant/scene")
public class OutSceneShowTask implements IOutSceneShowTask {
    /**
     * Only one listener is kept. Setting another replaces it, and setting null stops the reports.
     */
    private SceneListener listener;

    @Override
    public void init(Context context) {
    }

    @Override
    public void setSceneListener(SceneListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean showScene(Context context, int scene) {
        CMAssisantHomeActivity.start(context, scene);
        if (listener != null) {
            listener.onSceneShown(scene);
        }
        // Returns true whether or not the screen actually starts.
        return true;
    }

    @Override
    public void onSceneDismissed(int scene) {
        if (listener != null) {
            listener.onSceneDismissed(scene);
        }
    }
}
