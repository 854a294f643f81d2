package lib.common.widget.touch;

import android.view.View;

/**
 * The touch ripple of CircleClickTextView.
 */
public class ScanListener extends TouchEffectHelper {
    public ScanListener(View view) {
        super(view);
    }
}
