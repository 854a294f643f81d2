package g.app.notify.card.report;

import android.util.Log;

/**
 * Statistics of a feature card (action, card type, scene); no statistics server, so to the log.
 */
public class CardEventReporter {
    private byte action;
    private byte cardType;
    private byte scene;

    public void setAction(byte action) {
        this.action = action;
    }

    public void setCardType(byte cardType) {
        this.cardType = cardType;
    }

    public void setScene(byte scene) {
        this.scene = scene;
    }

    public void report() {
        Log.i("CardEventReporter", "action=" + action + "&cardtype=" + cardType + "&scene=" + scene);
    }
}
