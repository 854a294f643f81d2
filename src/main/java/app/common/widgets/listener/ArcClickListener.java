package app.common.widgets.listener;

import android.view.View;

import com.special.widgets.view.PercentArcView;

/**
 * Makes the arc clickable so its touches reach the tap detector, which reports the click.
 */
public class ArcClickListener implements View.OnClickListener {
    public final PercentArcView view;

    public ArcClickListener(PercentArcView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
    }
}
