/*
 * Declares an ARouter provider that shows an integer scene in a Context and returns a boolean
 * result, is told when a scene is dismissed, and holds a SceneListener.
 */
package com.special.connector.assistant;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import app.modules.connector.assistant.SceneListener;

public interface IOutSceneShowTask extends IProvider{
    void setSceneListener(SceneListener listener);

    boolean showScene(Context context, int scene);

    void onSceneDismissed(int scene);
}
