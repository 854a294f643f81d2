/*
 * Handles a tap on a feature card: it passes the card, its content and its setting to
 * FeaturesCardActivity.handleCardClick, then closes the card.
 */
package g.app.notify.card;

import android.view.View;

import com.special.notification.feature.FeaturesCardActivity;
import com.special.notification.feature.NotificationSetting;

/**
 * A tap on the card: opens its feature, then the card closes.
 */
public class PopupClickListener implements View.OnClickListener {
    private final FeaturesCardActivity card;
    private final PopupContent popupContent;
    private final NotificationSetting notificationSetting;

    public PopupClickListener(FeaturesCardActivity card, PopupContent popupContent, NotificationSetting notificationSetting) {
        this.card = card;
        this.popupContent = popupContent;
        this.notificationSetting = notificationSetting;
    }

    @Override
    public void onClick(View v) {
        // This call runs before finishActivity, so the card is still open while its feature
        // starts.
        FeaturesCardActivity.handleCardClick(card, v.getContext(), popupContent, notificationSetting);
        FeaturesCardActivity.finishActivity(card);
    }
}
