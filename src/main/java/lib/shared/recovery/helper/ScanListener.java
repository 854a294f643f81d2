package lib.shared.recovery.helper;

import android.view.View;

/** The clicks of the picture recovery home (recover, restored list, back). */
public interface ScanListener extends View.OnClickListener {
}
