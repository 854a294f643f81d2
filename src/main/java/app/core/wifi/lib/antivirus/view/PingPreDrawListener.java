/*
 * One-shot pre-draw listener. It waits until the ping view has a non-zero size, then removes
 * itself through the stored observer, or through the view's current one if that has died. It then
 * records the size, loads the ping icon scaled to the view's icon size and marks the view started.
 */
package app.core.wifi.lib.antivirus.view;

import android.graphics.BitmapFactory;
import android.view.ViewTreeObserver;

import com.alterel.wifi.R;
import com.special.wifi.lib.antivirus.view.PingTestView;

/** Once the ping view has its size, loads the pulse icon at iconSize and starts its drawing. */
public class PingPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final PingTestView view;
    private final ViewTreeObserver observer;

    public PingPreDrawListener(PingTestView view, ViewTreeObserver observer) {
        this.view = view;
        this.observer = observer;
    }

    @Override
    public boolean onPreDraw() {
        // True lets this frame draw; the listener stays registered until both sizes are known.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return true;
        }
        (observer.isAlive() ? observer : view.getViewTreeObserver()).removeOnPreDrawListener(this);
        PingTestView.setViewWidth(view, view.getWidth());
        PingTestView.setViewHeight(view, view.getHeight());
        int size = PingTestView.getIconSize(view);
        PingTestView.setPingBitmap(view, PingTestView.scaleBitmap(BitmapFactory.decodeResource(
                view.getResources(), R.drawable.wifi_speed_ping_dot, PingTestView.decodeOptions), size, size));
        PingTestView.setStarted(view, true);
        // True: the first frame that has a size is drawn.
        return true;
    }
}
