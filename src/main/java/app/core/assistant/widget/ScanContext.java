package app.core.assistant.widget;

import com.special.assistant.widget.WifiSceneView;

/**
 * Takes the WiFi device count to the WiFi scene.
 */
public class ScanContext {
    private final WifiSceneView view;

    public ScanContext(WifiSceneView view) {
        this.view = view;
    }

    public void onDeviceCount(int count) {
        WifiSceneView.getDeviceCountText(view).setText(count + "台");
    }
}
