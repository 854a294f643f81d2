/*
 * Moves and fades the first row of the info layout as the animator runs, from one row height above
 * and transparent to its own place and opaque.
 */
package module.base.wifi.antivirus.scan.boost.network.listener;

import android.animation.ValueAnimator;

import com.special.wifi.lib.antivirus.scan.network.ui.WiFiScanInfoItemLayout;
import com.special.wifi.lib.antivirus.scan.network.ui.WiFiScanInfoLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** Slides the newest row in from above (one row height) as the animation runs. */
public class ProgressUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final WiFiScanInfoLayout layout;

    public ProgressUpdater(WiFiScanInfoLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float f = (Float) animation.getAnimatedValue();
        ArrayList<WeakReference<WiFiScanInfoItemLayout>> views = WiFiScanInfoLayout.getItemViews(layout);
        // The row is held weakly, so an empty list or a collected row skips the frame. The
        // animator must give Float values. At f = 0.5 the row sits half a row height up at half
        // alpha.
        if (!views.isEmpty() && views.get(0).get() != null) {
            WiFiScanInfoItemLayout item = views.get(0).get();
            item.setTranslationY(-WiFiScanInfoLayout.getItemHeight(layout) * (1 - f));
            item.setAlpha(f);
        }
    }
}
