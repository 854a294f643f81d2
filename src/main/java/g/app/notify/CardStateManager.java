package g.app.notify;

import app.core.common.config.AppConfig;

/**
 * The feature cards' state: when the last card showed, whether the user dismissed a notification,
 * and which feature the next card offers.
 */
public class CardStateManager {
    private static final CardStateManager INSTANCE = new CardStateManager();

    public static CardStateManager getInstance() {
        return INSTANCE;
    }

    public long getLastShowTime() {
        return AppConfig.getInstance().getLong("card_last_show_time", 0L);
    }

    public void recordShowTime() {
        AppConfig.getInstance().putLong("card_last_show_time", System.currentTimeMillis());
    }

    public boolean isNotificationCancelled() {
        return AppConfig.getInstance().getBoolean("notification_cancelled", false);
    }

    public void setNotificationCancelled(boolean cancelled) {
        AppConfig.getInstance().putBoolean("notification_cancelled", cancelled);
    }

    /** The card features take turns, in the order NotificationConfig gives. */
    public int nextCardType() {
        int[] types = NotificationConfig.getCardTypes();
        int turn = AppConfig.getInstance().getInt("card_turn", 0);
        AppConfig.getInstance().putInt("card_turn", turn + 1);
        return types[turn % types.length];
    }
}
