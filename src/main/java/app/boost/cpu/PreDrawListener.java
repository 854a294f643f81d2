package app.boost.cpu;

import android.graphics.BitmapFactory;
import android.view.ViewTreeObserver;

import com.ex.cpu.R;
import com.ex.cpu.ScanningCpuView;

/**
 * Before the scan view first draws, its chip images are loaded and placed in the middle of the
 * view (at the scaled size on a small screen), and the scan line's travel is set over the chip.
 * x and y move the chip from the middle.
 */
public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final ScanningCpuView view;
    private final int x;
    private final int y;

    public PreDrawListener(ScanningCpuView view, int x, int y) {
        this.view = view;
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean onPreDraw() {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return true;
        }
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        view.topBitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.boost_tag_cpu_scan_chip);
        view.overlayBitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.boost_tag_cpu_scan_chip_cool);
        view.lineBitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.boost_tag_cpu_scan_line);
        view.bottomBitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.boost_tag_cpu_scan_pins);
        int width = view.scaledWidth > 0 ? view.scaledWidth : view.topBitmap.getWidth();
        int height = view.scaledHeight > 0 ? view.scaledHeight : view.topBitmap.getHeight();
        view.boundsRect.set(0, 0, view.getWidth(), view.getHeight());
        view.topRect.set(0, 0, width, height);
        view.centerRect(view.topRect, view.boundsRect);
        view.topRect.offset(x, y);
        view.bottomRect.set(view.topRect);
        view.midRect.set(view.topRect);
        view.lineHeight = view.lineBitmap.getHeight();
        view.lineRect.set(view.topRect.left, 0, view.topRect.right, view.lineHeight);
        view.startY = view.topRect.top;
        view.travelHeight = view.topRect.height();
        view.clipRect.set(0, 0, view.getWidth(), view.getHeight());
        view.setPercent(0F);
        view.started = true;
        return true;
    }
}
