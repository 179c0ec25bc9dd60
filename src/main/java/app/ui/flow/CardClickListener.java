package app.ui.flow;

import android.view.View;

/**
 * A tap on a stacked card (its view id is its list position) chooses that card: the cards move
 * (animateCards) and the order is priced with it (saveDefaultCard).
 */
class CardClickListener implements View.OnClickListener {
    final PayBottomDialog owner;

    CardClickListener(PayBottomDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.selectedCard = owner.cardList.get(v.getId());
        owner.animateCards(v.getId());
        owner.saveDefaultCard();
    }
}
