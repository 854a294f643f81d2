package lib.shared.recovery;

import android.app.Activity;
import android.view.View;

/** The title bar's back button: back, as the key does. */
public class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
