/*
 * Forwards a click on the whole card view to onCardClick, the same path the button uses.
 */
package com.ixvatra.security.newmain.resultpage;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final MainResultItem card;

    ItemClickListener(MainResultItem card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.onCardClick();
    }
}
