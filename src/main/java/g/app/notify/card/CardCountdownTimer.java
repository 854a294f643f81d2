/*
 * Counts down a feature card's display time with Android's CountDownTimer. When it ends, it hands
 * the card to FeaturesCardActivity.finishActivity.
 */
package g.app.notify.card;

import android.os.CountDownTimer;

import com.special.notification.feature.FeaturesCardActivity;

/**
 * A card's display time: when it runs out the card closes.
 */
public class CardCountdownTimer extends CountDownTimer {
    private final FeaturesCardActivity card;

    /**
     * millisInFuture is the display time. countDownInterval only paces ticks that do nothing.
     */
    public CardCountdownTimer(FeaturesCardActivity card, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.card = card;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        FeaturesCardActivity.finishActivity(card);
    }
}
