/*
 * Screen started with a scene number in its intent. It sets up the card view for that scene and
 * asks the weather provider for data unless the scene is WiFi. When it is destroyed it reports the
 * dismissal to the scene task. A static field keeps the newest instance, so finishActivity can
 * close it from outside.
 */
package com.special.assistant.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.assistant.R;
import com.special.assistant.widget.CMAssistantView;
import com.special.base.activity.BaseActivity;
import com.special.connector.assistant.IOutSceneShowTask;
import com.special.connector.weather.IWeatherProvider;
import com.special.connector.weather.bean.WeatherBean;

import app.core.assistant.weather.WeatherIconManager;
import app.modules.connector.weather.WeatherCallback;

/**
 * Hosts the assistant card (CMAssistantView) for the scene it was started with: 4 the WiFi
 * scene, any other the weather card. The weather is refreshed while it shows.
 */
public class CMAssisantHomeActivity extends BaseActivity {
    public static final String KEY_SCENE = "scene";
    /**
     * Holds the instance created last. onDestroy clears it only while it still points to that
     * screen, so an older screen's destroy does not drop a newer one.
     */
    private static CMAssisantHomeActivity current;
    private int scene;

    public static void start(Context context, int scene) {
        Intent intent = new Intent(context, CMAssisantHomeActivity.class);
        intent.putExtra(KEY_SCENE, scene);
        // NEW_TASK is required because start can be given a non-activity context, such as the
        // application context AssistantProvider passes.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void finishActivity() {
        if (current != null) {
            current.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        setContentView(R.layout.assistant_activity_home);
        // A missing extra gives scene 0, which gets the weather card like any scene other than 4.
        scene = getIntent().getIntExtra(KEY_SCENE, 0);
        CMAssistantView view = findViewById(R.id.assistant_view);
        view.init(this, scene);
        IWeatherProvider weather = ARouter.getInstance().navigation(IWeatherProvider.class);
        // The WiFi scene skips the weather request, and so does a missing weather provider; a
        // failed request does nothing here.
        if (scene != 4 && weather != null) {
            weather.requestWeather(this, new WeatherCallback<WeatherBean>() {
                @Override
                public void onSuccess(WeatherBean data) {
                    WeatherIconManager.getInstance().notifyWeather(data);
                }

                @Override
                public void onFailed(String reason) {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (current == this) {
            current = null;
        }
        // The dismissal is sent however the screen was closed, and it carries the scene the screen
        // was started with.
        IOutSceneShowTask task = (IOutSceneShowTask) ARouter.getInstance().build("/assistant/scene").navigation();
        if (task != null) {
            task.onSceneDismissed(scene);
        }
    }
}
