/*
 * A tap on the clean screen's title calls the activity's onBackPressed, so it takes the same exit
 * path as the back key.
 */
package app.common.clean;

import android.view.View;

import com.special.clean.CleanGarbageActivity;

/** The title bar is the page's back button. */
public class TitleClickListener implements View.OnClickListener {
    private final CleanGarbageActivity activity;

    public TitleClickListener(CleanGarbageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
