/*
 * Forwards a click on a card's button to onCardClick, which guards fast clicks and dispatches by
 * sortOrder.
 */
package com.ixvatra.security.newmain.resultpage;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {

    final MainResultItem card;

    ButtonClickListener(MainResultItem card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.onCardClick();
    }
}
