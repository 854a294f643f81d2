package module.base.wifi.antivirus.scan.boost.network.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.special.wifi.lib.antivirus.scan.network.ui.WiFiScanInfoLayout;

/** When a row has slid in, it counts as shown and gets the checking state. */
public class NextItemListener extends AnimatorListenerAdapter {
    public final WiFiScanInfoLayout layout;

    public NextItemListener(WiFiScanInfoLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        int position = layout.currentPosition;
        WiFiScanInfoLayout.setShownPosition(layout, position);
        layout.setItemState(position, WiFiScanInfoLayout.ItemState.CHECK);
    }
}
