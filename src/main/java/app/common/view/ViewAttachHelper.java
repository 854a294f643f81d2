package app.common.view;

import android.view.View;

/**
 * Dash path effects draw only in software, so an attached dashed line gets a software layer.
 */
public class ViewAttachHelper {
    public static void attach(View view) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
