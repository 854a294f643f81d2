package app.core.assistant.widget;

import com.core.thread.pool.TaskRunner;
import com.special.assistant.widget.WifiSceneView;

import java.util.TimerTask;

/**
 * Each second: the WiFi scene's signal grade, updated on the main thread.
 */
public class SignalRefreshTask extends TimerTask {
    private final WifiSceneView view;

    public SignalRefreshTask(WifiSceneView view) {
        this.view = view;
    }

    @Override
    public void run() {
        TaskRunner.getHandler().post(new Runnable() {
            @Override
            public void run() {
                view.updateSignalStrength();
            }
        });
    }
}
