/*
 * Closes the feature card when its close icon is tapped, by passing the held card to
 * FeaturesCardActivity.finishActivity.
 */
package g.app.notify.card;

import android.view.View;

import com.special.notification.feature.FeaturesCardActivity;

/**
 * The card's close icon.
 */
public class CloseClickListener implements View.OnClickListener {
    private final FeaturesCardActivity card;

    public CloseClickListener(FeaturesCardActivity card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        FeaturesCardActivity.finishActivity(card);
    }
}
