/*
 * Runs on the main looper and hands the fetch listener's card list to the manager's callback.
 */
package com.ixvatra.security.newmain.resultpage;

class AdDeliverTask implements Runnable {
    final CardAdFetchListener listener;

    AdDeliverTask(CardAdFetchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.callback.onCardsLoaded(listener.cards);
    }
}
