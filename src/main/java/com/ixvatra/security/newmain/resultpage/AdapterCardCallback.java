/*
 * Bridges MainCardManager to the adapter: each delivered list replaces the adapter's items only
 * while its current list is non-null, and the adapter's listener, if set, is then told.
 */
package com.ixvatra.security.newmain.resultpage;

import com.ixvatra.security.newmain.resultpage.callback.CardCallback;

import java.util.List;

class AdapterCardCallback implements CardCallback {
    final NewMainListAdapter adapter;

    AdapterCardCallback(NewMainListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCardsLoaded(List<MainResultItem> items) {
        if (adapter.items != null) {
            adapter.items = items;
            if (adapter.listener != null) {
                adapter.listener.onCardsChanged();
            }
        }
    }
}
