package app.core.power.view;

import android.graphics.Bitmap;

import com.special.power.view.BatteryScanningLayout;

import java.util.ArrayList;
import java.util.List;

import lib.common.util.DensityUtils;

/**
 * Loads the icons of the layout's apps off the UI thread, scaled to 40 dp, and starts the scan
 * animation with them on the layout's handler.
 */
public class IconLoadThread extends Thread {
    private final BatteryScanningLayout layout;

    public IconLoadThread(BatteryScanningLayout layout, String name) {
        super(name);
        this.layout = layout;
    }

    @Override
    public void run() {
        int size = DensityUtils.dp2px(layout.getContext(), 40);
        final List<Bitmap> bitmaps = new ArrayList<>();
        for (Object packageName : BatteryScanningLayout.getIcons(layout)) {
            Bitmap icon = BatteryScanningLayout.loadIconFor(layout, (String) packageName);
            if (icon != null) {
                bitmaps.add(BatteryScanningLayout.scaleBitmapFor(layout, icon, size, size));
            }
        }
        BatteryScanningLayout.getScanHandler(layout).post(new Runnable() {
            @Override
            public void run() {
                BatteryScanningLayout.startScanWith(layout, bitmaps);
            }
        });
    }
}
