package com.alterel.giftbox.manager;

/** Whether a gift box is on screen now. */
public class GiftBoxManager {
    private static final GiftBoxManager INSTANCE = new GiftBoxManager();
    private boolean showing;

    public static GiftBoxManager getInstance() {
        return INSTANCE;
    }

    public void onShowStateChanged(boolean isShow) {
        showing = isShow;
    }
}
